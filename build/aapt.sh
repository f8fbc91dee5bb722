#!/usr/bin/env bash
# Builds R (app and libraries) and the binary resource apk that Robolectric loads, with Debian's aapt2.
# It unpacks each AAR (copied to target/aars by the pom) and its classes.jar into target/classes. Inputs: the unpacked AARs under target/aars, src/main/res, src/main/assets, src/main/AndroidManifest.xml.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target/aapt; gen=target/generated-sources/r
mkdir -p "$t" "$gen" target/generated-test-resources/com/android/tools
overlays=(); pkgs=()
mkdir -p target/classes
for a in target/aars/*.aar; do
  d=${a%.aar}; n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || unzip -qo "$a" -d "$d"
  # the AAR's classes go on the compile and test class path with the app's own
  [ -f "$t/$n.classes" ] || { [ ! -f "$d/classes.jar" ] || unzip -qqo "$d/classes.jar" -d target/classes -x 'META-INF/*'; touch "$t/$n.classes"; }
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  [ -f "$t/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$t/$n.zip"
  overlays+=(-R "$t/$n.zip")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
w=$(mktemp -d "$t/run.XXXX"); trap 'rm -rf "$w"' EXIT
aapt2 compile --dir src/main/res -o "$w/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o "$w/resources.ap_" -I "$fw" --manifest src/main/AndroidManifest.xml \
  --java "$w/gen" --auto-add-overlay --extra-packages "$extra" "${overlays[@]}" -R "$w/app.zip" -A src/main/assets
# the app commits its own Manifest.java; files that did not change are left as they are
rm -f "$w/gen/com/lc/mingchuangjiaju/Manifest.java"
(cd "$w/gen" && find . -name '*.java') | while read -r f; do
  cmp -s "$w/gen/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$w/gen/$f" "$gen/$f.tmp"; mv "$gen/$f.tmp" "$gen/$f"; }
done
mv "$w/resources.ap_" target/resources.ap_
cat > target/generated-test-resources/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.lc.mingchuangjiaju
CFG
