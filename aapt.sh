# Unpacks each support library AAR copied to target/aars, puts its classes in target/classes, and
# runs aapt over the app's res and every AAR's res: R.java for the app and for each AAR package
# whose classes use their own R, plus target/resources.ap_ (resources, manifest, assets) for
# Robolectric.
set -eu
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/classes $T/generated-sources/r
RES="" PKGS=""
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if unzip -p "$d/classes.jar" 2>/dev/null | grep -aq "$(echo "$pkg" | tr . /)/R\\$"; then PKGS="$PKGS:$pkg"; fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $RES -A src/main/assets \
  -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/resources.ap_
