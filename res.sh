#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar into a folder of its own and its classes into
# target/classes, packs every resource with Debian's aapt into target/res.apk and compiles each R.
set -e
cd target
mkdir -p classes gen
S= P=
for f in aar/*.aar; do
  d=${f%.aar}
  mkdir -p $d
  (cd $d && jar xf ../${f#aar/})
  if [ -f $d/classes.jar ]; then (cd classes && jar xf ../$d/classes.jar); fi
  if [ -d $d/res ]; then S="$S -S $d/res"; fi
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk --extra-packages ${P#:}
javac -nowarn -d classes $(find gen -name R.java)
