#!/bin/sh
# Run by the pom (generate-sources) after maven-dependency-plugin copied the AARs to target/aar
# (compile scope) and target/aar-test (test scope only).
#  1. Unzips every AAR; each classes.jar goes into target/classes, or target/test-classes for test-only AARs.
#  2. aapt compiles src/main/res (first -S wins) with every AAR's res/ and src/main/assets into
#     target/resources.ap_, and writes R.java for the app and every AAR package (AARs ship no R).
#  3. Writes Robolectric's com/android/tools/test_config.properties.
set -eu
T=target
for a in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$a" ] || continue
  rm -rf "${a%.aar}" && unzip -qo "$a" -d "${a%.aar}"
done
res= pkgs=
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res="$res -S $d/res"
  pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  unzip -qo "$d/classes.jar" -d $T/classes
done
for d in $T/aar-test/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/test-classes
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(printf '%s\n' $pkgs | sort -u | paste -sd: -)"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.torvomex.calculadorDosis
EOT
