#!/usr/bin/env bash
# Builds the native stand-ins in this folder into the folder given ($1), for java.library.path.
# lib<so_name>-1.10.so: the app's native library (JniBridge.loadNative), so_name from res/values.
set -e
out=${1:-target/native}
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$out"
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
so_name=$(sed -n 's:.*<string name="so_name">\(.*\)</string>.*:\1:p' "$here/../../src/main/res/values/strings.xml" 2>/dev/null)
for dir in "$here"/*/; do
  name=$(basename "$dir")
  [ "$name" = "app" ] && name="$so_name-1.10"
  ls "$dir"*.c >/dev/null 2>&1 || continue
  gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$name.so" "$dir"*.c
done
