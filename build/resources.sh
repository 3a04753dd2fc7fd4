#!/usr/bin/env bash
# Unpacks the AARs onto the class path, links src/main/res and the AARs' resources with Debian's aapt2
# against framework-res.apk, and writes the R classes (the app's packages and each AAR's own).
# Args: basedir builddir framework-res.apk extra-R-packages(:-separated)
set -euo pipefail
base=$1; target=$2; framework=$3; extra=$4
res=$base/src/main/res
manifest=$base/src/main/AndroidManifest.xml

if ! command -v aapt2 >/dev/null 2>&1; then
  echo "ERROR: aapt2 not found. Install Debian's packages: apt-get install -y aapt android-framework-res zip unzip" >&2; exit 1
fi
if [ ! -f "$framework" ]; then
  echo "ERROR: $framework not found. Install Debian's package: apt-get install -y android-framework-res" >&2; exit 1
fi

aars=$target/aars; exploded=$target/aar-exploded; flat=$target/aapt2/flat; gen=$target/generated-sources/r
mkdir -p "$exploded" "$flat" "$gen" "$target/classes"

# 1. explode every AAR, its classes into target/classes
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir=$exploded/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' >/dev/null 2>&1 || true
    done
    touch "$dir/.done"
  fi
done
rm -rf "$target/classes/META-INF/versions" "$target/classes/module-info.class" "$target/classes/META-INF/MANIFEST.MF"

# 2. aapt2 compile: each AAR with resources (cached), then the app
pids=()
for dir in "$exploded"/*/; do
  name=$(basename "$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$flat/$name.zip" ] || [ "$dir/.done" -nt "$flat/$name.zip" ]; then
      aapt2 compile --dir "$dir/res" -o "$flat/$name.zip" & pids+=($!)
    fi
  fi
done
for p in "${pids[@]}"; do wait "$p"; done
rm -f "$flat/app.zip"
mkdir -p "$res"
aapt2 compile --dir "$res" -o "$flat/app.zip"

# 3. link
libs=()
for z in $(ls "$flat"/*.zip | sort); do
  [ "$(basename "$z")" = app.zip ] || libs+=(-R "$z")
done
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -o "$target/aapt2/resources.ap_" -I "$framework" $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") --manifest "$manifest" --auto-add-overlay \
  --java "$gen" --extra-packages "$extra" --output-text-symbols "$target/aapt2/R.txt" \
  "${libs[@]}" -R "$flat/app.zip"

# 4. each AAR's own R (library packages only; the first commit's R classes keep their packages)
skip=" com.evvotia.smartsupermarket ${extra//:/ } androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate com.umeng.message.push "
declare -A pkgfiles
for dir in "$exploded"/*/; do
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  case "$skip" in *" $pkg "*) continue;; esac
  pkgfiles[$pkg]+="$dir/R.txt "
done
for pkg in "${!pkgfiles[@]}"; do
  out=$gen/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk 'FNR==NR { if (NR==FNR) want[$2" "$3]=1; next } ($2" "$3) in want' <(cat ${pkgfiles[$pkg]}) "$target/aapt2/R.txt" \
    | sort -k2,2 -s | awk -v pkg="$pkg" '
      BEGIN { print "/* generated from the linked resources */"; print "package " pkg ";"; print "public final class R {"; print "  private R() {}" }
      { type=$2; if (type!=cur) { if (cur!="") print "  }"; print "  public static final class " type " {"; cur=type }
        name=$3; $1=$2=$3=""; val=substr($0,4)
        if (val ~ /^\{/) print "    public static final int[] " name " = " val ";"; else print "    public static final int " name " = " val ";" }
      END { if (cur!="") print "  }"; print "}" }' > "$out"
done
echo "resources: linked $(grep -c . "$target/aapt2/R.txt") symbols"
