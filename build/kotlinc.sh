#!/usr/bin/env bash
# Compiles the Kotlin sources (with the Java ones beside them) by kotlinc 1.7 and the synthetic-views
# plugin in a forked JVM, then copies the classes where javac and surefire see them.
# Args: main|test basedir builddir xmx android-extensions.jar app-package maxMetadataMinor module compilerCp classpath
set -euo pipefail
kind=$1; base=$2; target=$3; xmx=$4; ext=$5; pkg=$6; maxminor=$7; module=$8; ccp=$9; cp=${10}
if [ "$kind" = main ]; then
  list=$target/kotlin-sources.txt; out=$target/kotlin-out/classes; dest=$target/classes; friend=""
  srcs=$(cat "$list"; echo "$target/generated-sources/r")
else
  out=$target/kotlin-out/test-classes; dest=$target/test-classes; friend="-Xfriend-paths=$target/classes"
  [ -n "$(find "$base/src/test/java" -name '*.kt' 2>/dev/null | head -1)" ] || { echo "kotlinc: no Kotlin tests"; exit 0; }
  srcs="$base/src/test/java"
fi
if ! grep -q '\.kt$' <<<"$srcs"; then echo "kotlinc: no Kotlin sources"; exit 0; fi
cd "$base"
# class path for kotlinc: entries whose Kotlin module metadata is newer than 1.$maxminor lose those files
kcp=$target/kotlin-cp; mkdir -p "$kcp/removed"
newer() { # true if a .kotlin_module file (given on stdin as bytes) is too new
  local hdr; hdr=$(head -c 12 | od -An -tu1 | tr -s ' ')
  set -- $hdr
  local major=$(( ($5<<24)|($6<<16)|($7<<8)|$8 )) minor=$(( ($9<<24)|(${10}<<16)|(${11}<<8)|${12} ))
  [ "$major" -gt 1 ] || [ "$minor" -gt "$maxminor" ]
}
entries=()
IFS=':' read -ra parts <<<"$cp"
for e in "${parts[@]}"; do
  [ -e "$e" ] || continue
  if [ -f "$e" ] && [[ "$e" == *.jar ]]; then
    mods=$(unzip -Z1 "$e" 'META-INF/*.kotlin_module' 2>/dev/null || true)
    bad=()
    for m in $mods; do unzip -p "$e" "$m" | newer && bad+=("$m"); done
    if [ ${#bad[@]} -gt 0 ]; then
      copy=$kcp/$(basename "$(dirname "$e")")-$(basename "$e")
      if [ ! -f "$copy" ] || [ "$e" -nt "$copy" ]; then cp "$e" "$copy"; zip -q -d "$copy" "${bad[@]}" >/dev/null; fi
      e=$copy
    fi
  elif [ -d "$e/META-INF" ]; then
    for m in "$e"/META-INF/*.kotlin_module; do
      [ -f "$m" ] || continue
      newer <"$m" && mv "$m" "$kcp/removed/"
    done
  fi
  entries+=("$e")
done
kclasspath=$(IFS=:; echo "${entries[*]}")
rm -rf "$out"; mkdir -p "$out"
args=$target/kotlinc-$kind.args
{
  echo "-d"; echo "$out"
  echo "-classpath"; echo "$kclasspath"
  echo "-jvm-target"; echo "17"
  echo "-no-stdlib"; echo "-no-reflect"; echo "-nowarn"
  # android-all carries @android.annotation.Nullable, which the SDK stubs the code was written against do not
  echo "-Xnullability-annotations=@android.annotation:ignore"
  echo "-module-name"; echo "$module"
  echo "-Xplugin=$ext"
  echo "-P"; echo "plugin:org.jetbrains.kotlin.android:package=$pkg,plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res"
  [ -n "$friend" ] && echo "$friend"
  echo "$srcs"
} > "$args"
start=$(date +%s)
java -Xmx"$xmx" -XX:+UseParallelGC -cp "$ccp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$args"
echo "kotlinc ($kind): $(( $(date +%s) - start )) s"
mkdir -p "$dest"; cp -r "$out/." "$dest/"
