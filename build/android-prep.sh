#!/usr/bin/env bash
# Runs in Maven's generate-sources phase after maven-dependency-plugin copied every AAR into
# target/aar-files/main (runtime scope) and target/aar-files/all (all scopes).
#  0. unzip each AAR into target/aar/{main,test}/<group>.<artifact>-<version>/
#  1. classes.jar (+ libs/*.jar): main AARs -> target/classes, test-only AARs -> target/test-classes
#  2. aapt (v1) compiles the app's res + every AAR's res (normalised by aar-res-fix.py) against
#     framework-res.apk (API 29) into target/resources.ap_. renlabex/R.java stays the app's R: a
#     public.xml made from it keeps its ids; aapt's own app R goes to a scratch folder; the library R
#     classes are generated from the merged R.txt (gen-r.py).
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd); T=${2:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=renlabex   # package of the app's R class; the manifest package has a '.'
MANIFEST=$BASE/src/main/AndroidManifest.xml
S=$BASE/build
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# AARs fetched alone (group:artifact:version): their POMs import a BOM the registry does not serve
REPO=${3:-$HOME/.m2/repository}
for gav in io.intercom.android:intercom-sdk-base:17.4.7 io.intercom.android:intercom-sdk-ui:17.4.7; do
  IFS=: read -r g a v <<< "$gav"; f=$REPO/${g//.//}/$a/$v/$a-$v.aar
  [ -f "$f" ] || { mkdir -p "${f%/*}" && curl -fsSL -o "$f" "https://repo.maven.apache.org/maven2/${g//.//}/$a/$v/$a-$v.aar"; }
  for d in main all; do cp "$f" "$T/aar-files/$d/$g.$a-$v.aar"; done
done

# 0. unzip (skipped when the set of AARs is unchanged)
STAMP=$T/aar/.stamp; NOW=$(ls "$T"/aar-files/all "$T"/aar-files/main | md5sum)
if [ "$(cat "$STAMP" 2>/dev/null)" != "$NOW" ]; then
  rm -rf "$T/aar"; mkdir -p "$T/aar/main" "$T/aar/test"
  for f in "$T"/aar-files/all/*.aar; do
    n=$(basename "$f" .aar); kind=test; [ -f "$T/aar-files/main/$n.aar" ] && kind=main
    mkdir -p "$T/aar/$kind/$n"; unzip -qo "$f" -d "$T/aar/$kind/$n"
  done
  echo "$NOW" > "$STAMP"
  rm -rf "$T/aar-res" "$T/classes/.aar-classes"   # the AARs changed: unpack their classes and resources again
fi

# 1. classes
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
if [ ! -f "$T/classes/.aar-classes" ]; then
  for kind in main test; do
    dest=$T/classes; [ $kind = test ] && dest=$T/test-classes
    for d in "$T/aar/$kind"/*/; do
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF'; done
    done
  done
  touch "$T/classes/.aar-classes"
fi

# 2. resources
FW_LIST=$T/framework-res-names.txt
[ -s "$FW_LIST" ] || aapt dump resources "$FRAMEWORK" | grep -oE 'spec resource 0x01[0-9a-f]+ android:[a-z]+/[A-Za-z0-9_.]+' | awk '{print $4}' | sort -u > "$FW_LIST"
if [ ! -d "$T/aar-res" ]; then
  python3 "$S/aar-res-fix.py" "$FW_LIST" "$T/aar-res" "$T"/aar/main/*/ "$T"/aar/test/*/ > "$T/aar-res-fix.log"
fi
APP_RES=$T/app-res
rm -rf "$APP_RES"; mkdir -p "$APP_RES/values"; cp -r "$BASE/src/main/res/." "$APP_RES/"
# aapt v1 knows no 'navigation' resource type: the graphs travel as the type 'transition', which
# neither the app nor its libraries use, and keep R.java's navigation ids (r2public.py maps them).
if [ -d "$APP_RES/navigation" ]; then
  mv "$APP_RES/navigation" "$APP_RES/transition"
  grep -rl '@navigation/' "$APP_RES" | xargs -r sed -i 's#@navigation/#@transition/#g'
fi
python3 "$S/r2public.py" --ids "$BASE/src/main/java/renlabex/R.java" > "$APP_RES/values/ids.xml"
RES_ARGS=(-S "$APP_RES")
ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
for d in "$T"/aar/main/*/ "$T"/aar/test/*/; do
  n=$(basename "$d")
  [ -d "$T/aar-res/$n/res" ] && RES_ARGS+=(-S "$T/aar-res/$n/res")
done
SCRATCH=$T/aapt-app-r; rm -rf "$SCRATCH" "$T/generated-sources/r"; mkdir -p "$SCRATCH" "$T/generated-sources/r"
link() {
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -J "$SCRATCH" --custom-package "$APP_PKG" \
    --output-text-symbols "$T" \
    -F "$T/resources.ap_" > "$T/aapt.log" 2>&1 || { grep -v '^\s*$' "$T/aapt.log" | head -60 >&2; return 1; }
}
# first pass finds which of R.java's names the resources define; the second keeps their ids
if link; then
  python3 "$S/r2public.py" "$BASE/src/main/java/renlabex/R.java" "$T/R.txt" "$APP_RES" "$T"/aar-res/*/res > "$APP_RES/values/public.xml"
  link || exit 1
elif [ "${4:-false}" = true ]; then
  # the whole-program compile goes on to the code with the libraries' resources alone
  echo "android-prep: the app's resources failed (above); linking the libraries' alone" >&2
  mkdir -p "$T/bare"; MANIFEST=$T/bare/AndroidManifest.xml; RES_ARGS=("${RES_ARGS[@]:2}")
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="renlabex.app"/>' > "$MANIFEST"
  link || exit 1
else
  exit 1
fi
python3 "$S/gen-r.py" "$T/R.txt" "$T/generated-sources/r" "$T"/aar/main/*/ "$T"/aar/test/*/

# 3. Robolectric reads these keys (AGP's unitTests.includeAndroidResources writes the same file)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep: $(ls "$T"/aar/main | wc -l) main AARs, $(ls "$T"/aar/test | wc -l) test-only AARs"
