#!/usr/bin/env bash
# Unpack AARs, put their classes on the class path, run aapt (R.java + resources apk),
# write Robolectric's test_config.properties. Run by exec-maven-plugin in generate-sources.
# Argument: the build directory (default target/). Inputs (written by maven-dependency-plugin:build-classpath):
# <build dir>/aar/main.classpath, <build dir>/aar/test.classpath
set -euo pipefail
BASEDIR=$(cd "$(dirname "$0")/.." && pwd)
T="${1:-$BASEDIR/target}"
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(grep -o 'package="[^"]*"' "$BASEDIR/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

X="$T/aar/x"; GEN="$T/generated-sources/r"
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=(); PKGS=()
unpack() { # $1 = aar path, $2 = classes dir
  local aar="$1" d="$X/$(basename "$1" .aar)"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null; done; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
}
# main AARs, in Maven's resolution order (dependents before their dependencies => overlay priority)
IFS=: read -r -a MAIN < <(cat "$T/aar/main.classpath"; echo)
for a in "${MAIN[@]}"; do [ -n "$a" ] && unpack "$a" "$T/classes"; done
# test-only AARs (androidx.test:monitor, espresso-idling-resource from Robolectric): classes only
IFS=: read -r -a TEST < <(cat "$T/aar/test.classpath"; echo)
for a in "${TEST[@]}"; do
  [ -z "$a" ] && continue
  case ":$(cat "$T/aar/main.classpath"):" in *":$a:"*) continue;; esac
  d="$X/$(basename "$a" .aar)"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null
done

# aapt2-era resource syntax that aapt 1 rejects, rewritten in the unpacked copies only:
#  <id name="x"/>                      -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#  <attr format="f" name="android:x"/> -> <attr name="android:x"/>     ("Attribute android:x has already been defined")
find "$X" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
#  forward reference "@id/x" in layout/xml files   -> "@+id/x"                   ("No resource found that matches the given name")
find "$X" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$T/app-resources.apk"
set +x
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/app-resources.apk
android_custom_package=$APP_PKG
PROPS
