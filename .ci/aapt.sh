#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes,
# and runs Debian's aapt over the app's res/ and the AARs' res/ to make R and target/resources.ap_.
set -e
base="$1"; target="$2"
mkdir -p "$target/classes" "$target/generated-sources/r"
res=""
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$aar.d"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$target/classes"; fi
  done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
pkgs="com.seldeno.next:com.seldeno.next.common:com.eldatix.clean.feature.commonui:android.support.v7.appcompat:android.support.v7.cardview:android.support.constraint:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition:android.support.fragment:android.support.coreui:android.support.coreutils"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" $res \
  $assets \
  --extra-packages "$pkgs" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
