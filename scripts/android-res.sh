#!/usr/bin/env bash
# Build step (Maven's initialize phase): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), and runs Debian's aapt over the
# app's res/ and every AAR's res/ to make R (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/java-src $T/resources.ap_ $T/aar $T/generated-sources/r $T/gen-res
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/gen-res/values
RES_ARGS=(-S src/main/res)
PKGS=com.syrirel.api.ad:com.syrirel.adlingu
for f in $T/aars/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+)%</dimen>#<item type="fraction" name="\1">\2%</item>#g' {} +
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
# every @+id/x of every layout, declared once so that forward references resolve
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res $T/aar/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    while read -r i; do echo "<item type=\"id\" name=\"$i\"/>"; done
  echo '</resources>'
} > $T/gen-res/values/gen_ids.xml
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
[ -d $T/generated-assets ] && ASSETS+=(-A $T/generated-assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I $FRAMEWORK "${RES_ARGS[@]}" -S $T/gen-res "${ASSETS[@]}" -J $T/generated-sources/r \
  --extra-packages "$PKGS" -F $T/resources.ap_ 2>&1 | grep -v -E 'warning|^\s*$' || true
[ -f $T/resources.ap_ ] || { echo "aapt failed" >&2; exit 1; }
