#!/usr/bin/env bash
# Prepares the Android app for a plain-Maven build (no Android SDK):
#  1. lays out target/src-live: src/main/java less the files that build/excluded.txt names
#  2. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test} and
#     puts their classes onto target/classes (main) or target/test-classes (test-only AARs)
#  3. runs Debian's aapt over the app's and the AARs' resources: R.java for the app and each
#     library package, and target/resources.ap_ for Robolectric
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
T=${2:?build dir}
APP_PACKAGE=${3:?app package}
EXCLUDES=${4:-$BASE/build/excluded.txt}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# --- 1: the sources in the build. A line of the list is a path under src/main/java (a folder
# ends with /); "!path" takes a file or folder back in; the longest matching line wins.
rm -rf "$T/src-live"
python3 - "$BASE/src/main/java" "$T/src-live" "$EXCLUDES" <<'PY'
import os, sys
src, dst, lst = sys.argv[1:4]
rules = []
for line in open(lst, encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        rules.append((line[1:], False) if line.startswith('!') else (line, True))
def out(rel):
    best, res = -1, False
    for p, ex in rules:
        if (rel == p or (p.endswith('/') and rel.startswith(p))) and len(p) > best:
            best, res = len(p), ex
    return res
n = 0
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src).replace(os.sep, '/')
        if not (f.endswith('.java') or f.endswith('.kt')) or out(rel):
            continue
        d = os.path.join(dst, os.path.dirname(rel))
        os.makedirs(d, exist_ok=True)
        os.symlink(os.path.join(root, f), os.path.join(dst, rel))
        n += 1
print(f'android-prep: {n} source files in the build')
PY

# --- 2: unpack AARs (skipped when the set of AAR files is unchanged) ---
stamp_now=$( (cd "$T/aar-files" && ls -l --time-style=+%s main test 2>/dev/null) | md5sum | cut -d' ' -f1)
if [ "$(cat "$T/aar/.stamp" 2>/dev/null)" != "$stamp_now" ]; then
  rm -rf "$T/aar"/*
  for scope in main test; do
    dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
    for f in "$T/aar-files/$scope"/*.aar; do
      [ -e "$f" ] || continue
      n=$(basename "$f" .aar)
      [ $scope = test ] && [ -e "$T/aar-files/main/$n.aar" ] && continue
      d=$T/aar/$n; mkdir -p "$d"
      (cd "$d" && jar xf "$f")
      [ $scope = test ] && touch "$d/.test-only"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$dest" && jar xf "$j")
      done
    done
  done
  # AGP-era resources made digestible for aapt1
  find "$T/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # forward references to ids: pre-declare every @+id of each AAR
  for r in "$T"/aar/*/res; do
    declared=$(grep -rhoE '<item (type="id" name|name="[^"]*" type="id")[^>]*' "$r"/values* 2>/dev/null \
               | sed -E 's/.*name="([^"]*)".*/\1/' | sort -u || true)
    ids=$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$r" 2>/dev/null | sed 's#@+id/##' | sort -u \
          | comm -23 - <(printf '%s\n' $declared | sort -u) || true)
    [ -n "$ids" ] || continue
    mkdir -p "$r/values"
    { echo '<resources>'; for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$r/values/zz_aapt1_ids.xml"
  done
  rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
  echo "$stamp_now" > "$T/aar/.stamp"
fi

# --- 3: aapt ---
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$T"/aar/*/; do
  [ -e "$d/.test-only" ] && continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# --- 4: Robolectric config ---
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
