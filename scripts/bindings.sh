#!/usr/bin/env bash
# Build step (process-sources): ButterKnife's processor writes a binding for every annotated class;
# where the tree already holds that binding (the committed *_ViewBinding.java), the committed one is
# the copy that is built, and the generated one is removed.
set -euo pipefail
cd "$(dirname "$0")/.."
gen=target/generated-sources/butterknife
[ -d "$gen" ] || exit 0
(cd "$gen" && find . -name '*.java') | while read -r f; do
    for root in 001_com/src/main/java 002_zjsdkplug/src/main/java; do
        if [ -f "$root/$f" ]; then rm -f "$gen/$f"; fi
    done
done
