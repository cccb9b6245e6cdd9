#!/usr/bin/env bash
# Android build steps Maven can't do by itself (run at generate-sources by exec-maven-plugin):
#  1. unpack every AAR that maven-dependency-plugin copied to target/aar-files
#  2. merge each AAR's classes.jar (and libs/*.jar) into target/classes, so the classes are on
#     the Kotlin, javac and Surefire class paths (Maven never puts an AAR there)
#  3. Debian's aapt2: compile the app's and every AAR's res, link them against Debian's framework-res.apk
#     (API 29) into target/resources.apk for Robolectric plus R.java for the app and every AAR package
#     except those whose R.java is committed under src/main/java; build/stable-ids.txt pins the ids such
#     a committed R.java uses, and the link is checked against it
# usage: android-prep.sh <basedir> <build dir> <app package>
set -euo pipefail
base=$1 build=$2 app_pkg=$3
aar_files=$build/aar-files
aars=$build/aars
classes=$build/classes
gen=$build/generated-sources/r
flat=$build/aapt2-flat
framework=/usr/share/android-framework-res/framework-res.apk

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

extract() { # extract <archive> <dir>: unzip if installed, else the JDK's jar tool
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# 1 + 2: unpack AARs, compile their res with aapt2 (each only once; all again when the set of AARs changed)
ls "$aar_files" > "$build/aar-files.list"
cmp -s "$build/aar-files.list" "$aars/.list" 2>/dev/null || rm -rf "$aars" "$flat"
mkdir -p "$aars" "$classes" "$flat"
cp "$build/aar-files.list" "$aars/.list"
for aar in "$aar_files"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.stamp" ]; then
    rm -rf "$dir" "$flat/$name.zip"; mkdir -p "$dir"
    extract "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$classes"
    done
    # the AARs were built by AAPT2: their res compiles as is (no rewriting needed, unlike aapt v1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    fi
    touch "$dir/.stamp"
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF"

# 3: aapt2. Overlays (-R): the last one given wins a conflict, so the libraries first, the app last.
rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
res_args=()
pkgs=()
committed=()   # library packages whose R.java the app commits: aapt2 must not generate those
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  name=$(basename "$dir")
  [ -f "$flat/$name.zip" ] && res_args+=(-R "$flat/$name.zip")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] || continue
  if [ -f "$base/src/main/java/${pkg//.//}/R.java" ]; then committed+=("$pkg"); else pkgs+=("$pkg"); fi
done
res_args+=(-R "$flat/app.zip")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
# stable-ids: no comments or blank lines allowed by aapt2 ("missing '='")
sed -e '/^[[:space:]]*#/d' -e '/^[[:space:]]*$/d' -e "s/@APP_PACKAGE@/$app_pkg/g" \
  "$base/build/stable-ids.txt" > "$build/stable-ids.txt"

rm -rf "$gen"; mkdir -p "$gen"
set -x
aapt2 link --auto-add-overlay \
  --manifest "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  --custom-package "$app_pkg" \
  --extra-packages "$extra" \
  --stable-ids "$build/stable-ids.txt" \
  --java "$gen" \
  -o "$build/resources.apk" \
  "${res_args[@]}"
set +x

# every pinned id must have been honoured (aapt2 silently ignores a name it does not know, e.g. Base_CardView
# for the style Base.CardView; its --emit-ids even echoes it), and every int constant of a committed R.java
# must equal the app R's one
ints() { # ints <R.java>: "class.name=0x..." for every int constant (not the styleable arrays)
  awk '/static final class/ { c = $0; sub(/.*class /, "", c); sub(/[ {].*/, "", c) }
       /static final int [A-Za-z0-9_]+ *= *[0-9x]/ { l = $0; sub(/.*static final int /, "", l); sub(/;.*/, "", l);
         gsub(/ /, "", l); print c "." l }' "$1" | norm
}
norm() { # decimal or hex values alike: "name=value" as decimal, sorted
  while IFS='=' read -r k v; do printf '%s=%d\n' "$k" "$v"; done | sort
}
app_r=$gen/${app_pkg//.//}/R.java
missing=$(sed -e 's/^[^:]*:\([^/]*\)\/\(.*[^ ]\) *= *\(0x[0-9a-fA-F]*\)$/\1.\2=\3/' -e 's/[.:-]/_/2g' \
  "$build/stable-ids.txt" | norm | comm -23 - <(ints "$app_r"))
[ -z "$missing" ] || { printf 'android-prep: stable id not applied by aapt2 (as type.R_field=id):\n%s\n' "$missing" >&2; exit 1; }
for pkg in "${committed[@]}"; do
  r=$base/src/main/java/${pkg//.//}/R.java
  bad=$(comm -23 <(ints "$r") <(ints "$app_r"))
  [ -z "$bad" ] || { printf 'android-prep: %s: ids differ from aapt2 (fix build/stable-ids.txt):\n%s\n' "$r" "$bad" >&2; exit 1; }
  echo "android-prep: $pkg: committed R.java matches aapt2's ids" >&2
done
