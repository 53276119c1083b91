#!/usr/bin/env bash
# Puts the classes of the unpacked AAR libraries on the class path (target/classes) and runs
# Debian's aapt over the app's resources and those of the libraries its themes and views need:
# R classes into target/generated-sources/r, the packaged resources into target/resources.ap_,
# and Robolectric's test_config.properties next to the classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
done
for d in $T/aar/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done
# Every library's resources are linked, and each gets its R class.
args=(); pkgs=()
for d in $T/aar/*; do
  a=$(basename "$d")
  [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ] || continue
  if [ -d "$d/res" ]; then
    # Material's time picker layouts name ids before declaring them, which this aapt refuses;
    # the app shows no time picker, so they are left out of the copy that is linked.
    r=$T/res-linked/$a; rm -rf "$r"; mkdir -p "$r"; cp -r "$d/res/." "$r"
    rm -f "$r"/layout*/material_clock_period_toggle*.xml "$r"/layout*/material_timepicker*.xml "$r"/layout*/material_textinput_timepicker.xml
    # This aapt reads ids declared as <item type="id">, not the newer <id> tag.
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    args+=(-S "$r")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml

android_custom_package=com.gardavio.artos.milchat
PROPS
