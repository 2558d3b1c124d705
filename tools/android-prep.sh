#!/bin/bash
# Prepares Android inputs for a plain Maven build:
#  1. unzips every AAR listed (in Maven resolution order) in target/android/aar-{main,test}.txt
#  2. extracts their classes.jar (+ libs/*.jar) into target/classes (main) / target/test-classes (test-only)
#  3. runs aapt (v1) over the app res + every AAR res: R.java for the app package and for every
#     library package that has resources, and a binary resources apk for Robolectric.
# usage: android-prep.sh <basedir> <app-package>
set -euo pipefail
BASE=$1; APP_PKG=$2
T=$BASE/target; A=$T/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$A/aar" "$T/generated-sources/r"
mkdir -p "$A/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")   # app res first: first match wins
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
n=0
# AAR values were written for aapt2; rewrite the two aapt2-only forms that aapt v1 rejects:
#  <id name="x"/>                         -> <item type="id" name="x"/>
#  <attr format="f" name="android:x"/>    -> <attr name="android:x"/>  (format on a framework attr)
#  "@id/x" in layouts etc. (forward reference) -> "@+id/x"
fix_values() {
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -E \
    -e 's#"@id/#"@+id/#g'
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
}
unpack_list() { # $1 list file, $2 class output dir, $3 = yes to collect resources
  local list=$1 out=$2 collect=$3 aar d pkg j
  [ -s "$list" ] || return 0
  local -a aars; IFS=: read -r -a aars < "$list" || true   # no trailing newline
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n+1)); d=$A/aar/$(printf '%03d' $n)-$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    rm -rf "$out/META-INF/MANIFEST.MF" "$out/module-info.class" "$out/META-INF/versions"
    if [ "$collect" = yes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      fix_values "$d/res"
      RES_ARGS+=(-S "$d/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      PKGS+=("$pkg")
    fi
  done
}
unpack_list "$A/aar-main.txt" "$T/classes" yes
unpack_list "$A/aar-test.txt" "$T/test-classes" no

EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "aapt: ${#PKGS[@]} library packages"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$T/generated-sources/r" \
  --custom-package "$APP_PKG" \
  --extra-packages "app.res:$EXTRA" \
  -F "$A/resources.ap_"
cp "$BASE/src/main/AndroidManifest.xml" "$A/AndroidManifest.xml"
