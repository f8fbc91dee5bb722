#!/usr/bin/env bash
# Builds R (app and libraries) and the binary resource apk that Robolectric loads, with Debian's aapt2.
# Arguments: the framework apk and the build folder (default target). It unpacks each AAR that the pom copied to
# <build>/aars, its classes.jar into <build>/classes. Inputs: those AARs, src/main/res, src/main/assets, the manifest.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
out=${2:-$PWD/target}
t=$out/aapt; gen=$out/generated-sources/r
mkdir -p "$t" "$gen" "$out/generated-test-resources/com/android/tools"
overlays=(); pkgs=()
mkdir -p "$out/classes"
for a in "$out"/aars/*.aar; do
  d=${a%.aar}; n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || unzip -qo "$a" -d "$d"
  # the AAR's classes go on the compile and test class path with the app's own
  [ -f "$t/$n.classes" ] || { [ ! -f "$d/classes.jar" ] || unzip -qqo "$d/classes.jar" -d "$out/classes" -x 'META-INF/*'; touch "$t/$n.classes"; }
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
mv "$w/resources.ap_" "$out/resources.ap_"
cat > "$out"/generated-test-resources/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.lc.mingchuangjiaju
CFG
