#!/bin/bash
# Links the libraries' res and ../src/main/res with aapt2: R classes into target/r-gen, resources into
# target/resources.ap_, and the test_config.properties Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target/res; AARS=../libs/target/aar
mkdir -p $T/compiled target/r-gen target/test-classes/com/android/tools
LIBS=(); PKGS=$(tr '\n' ':' < r-packages.txt)
for d in $AARS/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] || continue
  [ "$T/compiled/$n.zip" -nt "$d/.unpacked" ] || aapt2 compile --dir "$d/res" -o "$T/compiled/$n.zip"
  LIBS+=(-R "$T/compiled/$n.zip"); PKGS="$PKGS$(cat "$d/package"):"
done
rm -f $T/app.zip; aapt2 compile --dir ../src/main/res -o $T/app.zip
rm -rf target/r-gen/*
aapt2 link -o target/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --auto-add-overlay --stable-ids stable-ids.txt \
  --java target/r-gen --custom-package com.taldania.health --extra-packages "${PKGS%:}" \
  "${LIBS[@]}" -R $T/app.zip
# Under Robolectric the app runs with the setting that points its hosts at the backend stand-in on this
# machine: DEFAULT_ENV cusEvn and CUS_DOMAIN (BaseBuildConfig reads both); the main manifest keeps product.
mkdir -p target/test-manifest
PORT=${BACKEND_PORT:-$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')}
sed -e 's|"DEFAULT_ENV" android:value="product" />|"DEFAULT_ENV" android:value="cusEvn" />\n        <meta-data android:name="CUS_DOMAIN" android:value="http://127.0.0.1:'"$PORT"'/" />|' \
  ../src/main/AndroidManifest.xml > target/test-manifest/AndroidManifest.xml
aapt2 link -o target/test-resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest target/test-manifest/AndroidManifest.xml --auto-add-overlay --stable-ids stable-ids.txt "${LIBS[@]}" -R $T/app.zip
B=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$B/target/test-manifest/AndroidManifest.xml
android_resource_apk=$B/target/test-resources.ap_
android_custom_package=com.taldania.health
END
