#!/bin/bash
# Copies ../src/main/java to target/app-src, less the paths listed in not-built.txt.
set -e
cd "$(dirname "$0")"
rm -rf target/app-src && mkdir -p target && cp -a ../src/main/java target/app-src
grep -v '^\s*\(#\|$\)' not-built.txt | while read -r p; do rm -rf "target/app-src/$p"; done
