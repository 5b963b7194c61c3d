#!/usr/bin/env python3
"""scripts/heldout.py [project dir]: finds which main sources can't compile yet (javac fixpoint) and rewrites
pom.xml's HELD OUT block (the lines after '<!-- HELD OUT -->' up to '</excludes>') with them, grouped by
what holds them out. Runs `mvn -q clean generate-sources` first (R, AAR classes, Kotlin)."""
import os, re, subprocess, sys, collections
root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
os.chdir(root)
subprocess.run(['mvn', '-q', '-o', 'clean', 'generate-sources'], check=True)
subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=target/heldout-cp.txt'], check=True, stdout=subprocess.DEVNULL)
cp = [p for p in open('target/heldout-cp.txt').read().strip().split(':') if p.endswith('.jar')]
cp = ['target/classes'] + cp
ALWAYS = {'android/telephony/SubscriptionManager.java'}
roots = ['002_zjsdkplug/src/main/java', '001_com/src/main/java', 'stubs/src/main/java', 'target/generated-sources/r']
files = {}  # path -> rel (for excludes)
for r in roots:
    for d, _, fs in os.walk(r):
        for f in fs:
            if f.endswith('.java'):
                p = os.path.join(d, f); rel = os.path.relpath(p, r)
                if rel in ALWAYS: continue
                files[p] = rel
fqcn_of = {}  # fqcn -> path
for p, rel in files.items():
    fqcn_of[rel[:-5].replace('/', '.')] = p
src = {p: open(p, encoding='utf-8', errors='replace').read() for p in files}
def pkg(p):
    m = re.search(r'^\s*package\s+([\w.]+)\s*;', src[p], re.M); return m.group(1) if m else ''
def imports(p):
    return re.findall(r'^\s*import\s+([\w.]+)\s*;', src[p], re.M)
def resolve(p, name):
    for i in imports(p):
        if i.endswith('.' + name): return i
    pk = pkg(p); return (pk + '.' + name) if pk else name
live = set(files); reason = {}
err_re = re.compile(r'^(.*?\.java):(\d+): error: (.*)$')
out = '/tmp/heldout-out-%d' % os.getpid()
args_file = '/tmp/heldout-args-%d' % os.getpid()
while True:
    os.makedirs(out, exist_ok=True)
    with open(args_file, 'w') as f:
        f.write('\n'.join(sorted(live)))
    r = subprocess.run(['javac', '-d', out, '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '--release', '17', '-cp', ':'.join(cp), '-implicit:none', '@' + args_file],
                       capture_output=True, text=True)
    if r.returncode == 0: break
    lines = r.stderr.split('\n'); bad = {}
    for i, l in enumerate(lines):
        m = err_re.match(l)
        if not m: continue
        p = os.path.relpath(m.group(1), root) if os.path.isabs(m.group(1)) else m.group(1)
        if p not in live: continue
        ctx = '\n'.join(lines[i:i + 5]); msg = m.group(3)
        srcline = lines[i + 1] if i + 1 < len(lines) else ''
        kind = None
        mi = re.match(r'\s*import\s+([\w.]+)\s*;', srcline)
        if 'package R' in msg or re.search(r'location: class R\b', ctx) or 'R.' in msg and 'does not exist' in msg:
            kind = ('R', None)
        elif mi and ('does not exist' in msg or 'cannot find symbol' in msg):
            kind = ('class', mi.group(1))
        elif 'cannot find symbol' in msg and re.search(r'symbol:\s+class (\w+)', ctx):
            kind = ('class', resolve(p, re.search(r'symbol:\s+class (\w+)', ctx).group(1)))
        elif 'package' in msg and 'does not exist' in msg:
            mm = re.search(r'package ([\w.]+) does not exist', msg); kind = ('class', mm.group(1))
        else:
            kind = ('member', None)
        bad.setdefault(p, []).append(kind)
    if not bad:
        sys.stderr.write(r.stderr[-3000:]); sys.exit('javac failed without file errors')
    for p, ks in bad.items():
        reason[p] = ks; live.discard(p)
held = sorted(set(files) - live)
def root_cause(p, seen=()):
    ks = reason[p]
    for k, v in ks:
        if k == 'class':
            q = v
            while q and q not in fqcn_of and '.' in q and q not in seen:
                # nested or package-qualified: try parent as class
                if q.rsplit('.', 1)[0] in fqcn_of: q = q.rsplit('.', 1)[0]; break
                break
            if q in fqcn_of:
                dep = fqcn_of[q]
                if dep in reason and dep not in seen and dep != p:
                    return root_cause(dep, seen + (p,))
                continue
            return 'missing ' + v
    if any(k == 'R' for k, _ in ks): return 'R'
    return 'member'
groups = collections.OrderedDict()
for p in held:
    groups.setdefault(root_cause(p), []).append(files[p])
order = sorted([g for g in groups if g.startswith('missing')], key=lambda g: (-len(groups[g]), g))
order += [g for g in ('R', 'member') if g in groups]
titles = {'R': 'R fields that no resource defines yet (layouts, ids, drawables, strings, ...)',
          'member': 'members that their own classes do not declare (called under another name or form)'}
ind = ' ' * 24
block = []
for g in order:
    block.append(ind + '<!-- held out by %s -->' % titles.get(g, g))
    block += [ind + '<exclude>%s</exclude>' % f for f in sorted(groups[g])]
pom = open('pom.xml').read().split('\n')
a = next(i for i, l in enumerate(pom) if l.strip() == '<!-- HELD OUT -->')
b = next(i for i in range(a, len(pom)) if pom[i].strip() == '</excludes>')
pom[a + 1:b] = block
open('pom.xml', 'w').write('\n'.join(pom))
print('held out: %d files' % len(held))
for g in order: print('%4d  %s' % (len(groups[g]), g))
