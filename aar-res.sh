#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to <build dir>/aar/<scope>/. It
#  1. unpacks each AAR and its classes.jar (main scopes -> classes, test -> test-classes),
#  2. compiles app + AAR resources with aapt into resources.ap_ and writes R.java for the
#     app package and for every AAR that carries resources (--extra-packages),
#  3. writes Robolectric's com/android/tools/test_config.properties (binary resources mode).
set -euo pipefail
cd "$(dirname "$0")"
B=${1:-$PWD/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
unpack() { # unpack ZIP $1 into dir $2 (unzip if present, else the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

rm -rf "$B/aar-x" "$B/generated-sources/r"
mkdir -p "$B/generated-sources/r" "$B/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$B"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") x=$B/aar-x/$(basename "$aar" .aar)
  unpack "$aar" "$x"
  if [ "$scope" = test ]; then unpack "$x/classes.jar" "$B/test-classes"; continue; fi
  unpack "$x/classes.jar" "$B/classes"
  if [ -n "$(find "$x/res" -type f -print -quit 2>/dev/null)" ]; then
    res+=(-S "$x/res") pkgs+=("$(pkg_of "$x/AndroidManifest.xml")")
  fi
done
rm -rf "$B/classes/META-INF" "$B/test-classes/META-INF"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$(pkg_of src/main/AndroidManifest.xml)
PROPS
