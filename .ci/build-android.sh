#!/bin/sh
# Unpacks AARs (classes into target/classes, test-only ones into target/test-classes) and runs aapt for R.
set -e
T=target; X=$T/aar
rm -rf $X $T/generated-sources/r; mkdir -p $X $T/classes $T/test-classes $T/generated-sources/r
RES=""; PKGS=""
unpack() {
  if [ ! -s "$1" ]; then return 0; fi
  for a in $(tr ':' ' ' < "$1"); do
    d=$X/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
    if [ "$2" = $T/classes ] && [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    if [ "$2" = $T/classes ] && [ -s "$d/R.txt" ]; then
      PKGS="$PKGS${PKGS:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
  done
}
unpack $T/aars.txt $T/classes
unpack $T/test-aars.txt $T/test-classes
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
  -J $T/generated-sources/r -F $T/resources.ap_
