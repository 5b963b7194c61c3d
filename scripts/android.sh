#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven resolved (target/aar-*.txt), copies their
# classes to target/classes (test-only AARs to target/test-classes), and runs aapt over the app's and
# the AARs' resources: R classes in target/generated-sources/r, the resource package that Robolectric
# loads in target/android/resources.ap_. Skips when its inputs have not changed.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")/.."
app=001_com/src/main
out=target
aars=$out/aars
stamp=$out/android.stamp

fingerprint=$( { cat "$out/aar-main.txt" "$out/aar-test.txt" scripts/android.sh;
    { find "$app/res" "$app/assets" "$app/AndroidManifest.xml" -type f 2>/dev/null || true; } | sort | xargs -r sha1sum; } | sha1sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$fingerprint" ] && [ -f "$out/android/resources.ap_" ]; then
    exit 0
fi

unpack() { # $1 = classpath list, $2 = classes dir; prints each unpacked AAR dir
    tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
        [ -n "$aar" ] || continue
        dir=$aars/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        echo "$dir"
    done
}

mkdir -p "$out/classes" "$out/test-classes" "$out/android" "$out/generated-sources/r"
main_dirs=$(unpack "$out/aar-main.txt" "$out/classes")
test_only=$(comm -13 <(tr ':' '\n' < "$out/aar-main.txt" | sort) <(tr ':' '\n' < "$out/aar-test.txt" | sort) | tr '\n' ':')
echo "$test_only" > "$out/aar-test-only.txt"
unpack "$out/aar-test-only.txt" "$out/test-classes" > /dev/null
# Glide 3, relocated to com.zj.bumptech.glide by the pom's "glide3" step, goes to target/classes too
unzip -q -o "$out/glide3/zj-glide3.jar" 'com/*' -d "$out/classes"

# Library res dirs and the packages of their R classes. CardView's R is committed
# (001_com/src/main/java/androidx/cardview/R.java), so no second one is generated.
res_args=()
packages=com.meltara.speech.voicereadsdk:com.zj.zjsdk:com.zj.zjdsp
for dir in $main_dirs; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ "$pkg" = androidx.cardview ] || packages=$packages:$pkg
    fi
done

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
assets=()
[ -d "$app/assets" ] && assets=(-A "$app/assets")
aapt package -f -m --auto-add-overlay -M "$app/AndroidManifest.xml" -S "$app/res" "${res_args[@]}" \
    -I "$framework_res" -J "$out/generated-sources/r" --extra-packages "$packages" \
    -F "$out/android/resources.ap_" "${assets[@]}"
echo "$fingerprint" > "$stamp"
