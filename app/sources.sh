#!/bin/bash
# Copies ../src/main/java to target/app-src, less the paths listed in not-built.txt
# (with ALL=1, only those above its "not in yet" line).
set -e
cd "$(dirname "$0")"
rm -rf target/app-src && mkdir -p target && cp -a ../src/main/java target/app-src
if [ "$ALL" = 1 ]; then sed '/^# Not in yet/,$d' not-built.txt; else cat not-built.txt; fi |
  grep -v '^\s*\(#\|$\)' | while read -r p; do rm -rf "target/app-src/$p"; done
