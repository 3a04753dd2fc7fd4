#!/usr/bin/env bash
# Lays out the sources that are in the build: every .kt/.java file under src/main/java and stubs/,
# less those named in build/out-of-build.txt. Writes target/build-sources (hard links, for javac)
# and target/kotlin-sources.txt (the paths, for kotlinc).
# Args: basedir builddir
set -euo pipefail
base=$1; target=$2
cd "$base"
out=$target/build-sources
rm -rf "$out"; mkdir -p "$out"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/out-of-build.txt | grep -v '^$' | sort -u > "$target/excluded.txt"
mkdir -p stubs; find src/main/java stubs -type f \( -name '*.kt' -o -name '*.java' \) | sort > "$target/all-sources.txt"
comm -23 "$target/all-sources.txt" "$target/excluded.txt" > "$target/kotlin-sources.txt"
while read -r f; do
  case "$f" in src/main/java/*) rel=${f#src/main/java/};; *) rel=${f#stubs/};; esac
  mkdir -p "$out/$(dirname "$rel")"
  ln "$f" "$out/$rel" 2>/dev/null || cp "$f" "$out/$rel"
done < <(grep '\.java$' "$target/kotlin-sources.txt")
echo "sources: $(grep -c . "$target/kotlin-sources.txt") in the build, $(grep -c . "$target/excluded.txt") out of it"
