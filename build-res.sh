#!/bin/sh
# Unpacks the Android libraries, puts their classes on the class path and builds R.java and the
# resource package from src/main/res and the libraries' res. $1: the build directory.
set -e
T=${1:-target}
S=""; P="com.prirolia.other:com.prirolia.main"
mkdir -p $T/classes $T/generated-sources/r
for a in $T/aars/*.aar; do
  d=${a%.aar}; mkdir -p $d; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $P
