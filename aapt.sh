#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (and target/aar-test), puts their classes on
# the class path (target/classes, target/test-classes), then makes R and target/app.apk with aapt.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar-x
res=() pkgs=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in $t/aar-test/*.aar; do
  [ -f "$t/aar/$(basename "$a")" ] && continue
  d=$t/aar-x/test-$(basename "$a" .aar)
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/countriesoftheworld.apk
