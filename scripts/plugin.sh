#!/usr/bin/env bash
# Build step (process-classes): packs the ad plug-in's compiled classes (002_zjsdkplug, package
# com.zj.zjsdkplug) into the asset the app bundles, assets/Zbdbafffb1e584e15J.jar, inside the
# resource package that Robolectric loads (target/android/resources.ap_). PluginManager copies it
# out of the assets into its plug-in dir and loads it from there.
set -euo pipefail
cd "$(dirname "$0")/.."
name=Zbdbafffb1e584e15J.jar
stage=target/plugin
rm -rf "$stage"
mkdir -p "$stage/assets" "target/classes/com/zj/zjsdkplug"
jar --create --no-manifest --file "$stage/assets/$name" -C target/classes com/zj/zjsdkplug
aapt remove target/android/resources.ap_ "assets/$name" > /dev/null 2>&1 || true
(cd "$stage" && aapt add ../android/resources.ap_ "assets/$name" > /dev/null)
