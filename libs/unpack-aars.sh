#!/bin/bash
# Unpacks each AAR copied to target/aars: its classes (classes.jar, libs/*.jar) go into target/classes,
# its res/ and package name are kept under target/aar/<name>/ for aapt2; then the classes are jetified.
# Arguments: target folder, local Maven repository (for jetify.py).
set -e
JETIFY="$(cd "$(dirname "$0")" && pwd)/jetify.py"
cd "${1:-$(dirname "$0")/target}"
mkdir -p classes aar
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  d=aar/$n
  [ -f "$d/.unpacked" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d/x"
  for j in "$d"/x/classes.jar "$d"/x/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d classes 2>/dev/null || true
  done
  if [ -d "$d/x/res" ] && [ -n "$(ls -A "$d/x/res")" ]; then
    mv "$d/x/res" "$d/res"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/x/AndroidManifest.xml" | head -1 > "$d/package"
  fi
  rm -rf "$d/x"
  touch "$d/.unpacked" classes/.jetify
done
if [ -f classes/.jetify ]; then python3 "$JETIFY" classes "$2" classes; rm classes/.jetify; fi
