#!/bin/bash
# Compiles res/ with the support libraries' resources into target/app.ap_ and their R classes.
set -e
cd "$(dirname "$0")/.."
T=target; rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES=(); PK=()
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename $a .aar); rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then RES+=(-S $d/res); PK+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_ -J $T/generated-sources/r \
  --extra-packages $(IFS=:; echo "${PK[*]}"):miridex.tools:miridex.calculatortools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=miridex.huszonegy
EOP
