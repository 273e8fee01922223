#!/usr/bin/env bash
# Android resource step of the Maven build (maven-antrun-plugin, phase generate-sources).
#  1. explodes every AAR listed in target/aar/main.classpath (written by maven-dependency-plugin,
#     Maven classpath order) into target/aar/x/<artifact>-<version>/ and rewrites the few aapt2-only
#     constructs of their res/ into aapt1 syntax (see fixup_res)
#  2. unzips each AAR's classes.jar (+ libs/*.jar) into target/classes, so kotlinc, javac and
#     surefire all see them; AARs only on the test classpath (androidx.test:monitor, ...) go to
#     target/test-classes
#  3. aapt package: app res first, library res as overlays -> target/app-resources.ap_ + R.txt
#  4. writes R.java for every library package (symbols from the AAR's R.txt, ids from the final
#     R.txt) into target/generated-sources/aapt
#  5. app R: if src/main/java/<pkg>/R.java exists (hand-written, the one list of the app's ids) its
#     ids are pinned by <public> entries generated from it (r-pins.pl -> target/aapt-pins, an extra
#     res dir) and it is checked against the final ids; the build fails on any difference.
#     Otherwise the app's R.java is generated too.
set -euo pipefail
: "${BASEDIR:?}" "${BUILD_DIR:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_RES_VERSION=${MAX_RES_VERSION:-29}   # framework-res.apk is API 29: drop res/*-v30+ of libraries
TOOLS=$(cd "$(dirname "$0")" && pwd)

die() { echo "android-res: error: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "'$AAPT' not found (apt-get install aapt android-framework-res unzip)"
command -v unzip >/dev/null || die "unzip not found (apt-get install unzip)"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES not found (apt-get install android-framework-res)"

AAR_DIR=$BUILD_DIR/aar; X=$AAR_DIR/x
GEN=$BUILD_DIR/generated-sources/aapt
OUT=$BUILD_DIR/aapt
CLASSES=$BUILD_DIR/classes; TEST_CLASSES=$BUILD_DIR/test-classes
APK=$BUILD_DIR/app-resources.ap_
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_R_JAVA=$BASEDIR/src/main/java/${APP_PACKAGE//.//}/R.java
mkdir -p "$X" "$CLASSES" "$TEST_CLASSES"

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

fixup_res() {
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*/*.xml' -type f -exec perl -0pi "$TOOLS/aapt1-fixup.pl" {} +
  # aapt1 rejects forward references (@id/x before the @+id/x that declares it)
  find "$res" -path '*/layout*/*.xml' -type f -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
}

explode() {   # $1 = .aar -> exploded dir on stdout
  local aar=$1 d
  d=$X/$(basename "$aar" .aar)
  if [ ! -f "$d/.exploded" ] || [ "$aar" -nt "$d/.exploded" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    fixup_res "$d/res"
    touch "$d/.exploded"
  fi
  echo "$d"
}

unzip_jars() {  # $1 = exploded aar dir, $2 = destination classes dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# ---- 1+2: main AARs --------------------------------------------------------------------------
RES_ARGS=(); LIB_RES=()
declare -A PKG_RTXT=()
MAIN_DIRS=()
for aar in $(aars "$AAR_DIR/main.classpath"); do
  d=$(explode "$aar"); MAIN_DIRS+=("$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); LIB_RES+=("$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -s "$d/R.txt" ]; then
    PKG_RTXT[$pkg]="${PKG_RTXT[$pkg]:-} $d/R.txt"
  fi
done
if [ ! -f "$CLASSES/.aar-classes" ] || [ "$AAR_DIR/main.classpath" -nt "$CLASSES/.aar-classes" ]; then
  for d in "${MAIN_DIRS[@]}"; do unzip_jars "$d" "$CLASSES"; done
  touch "$CLASSES/.aar-classes"
fi
# test-only AARs (in test.classpath, not in main.classpath)
if [ ! -f "$TEST_CLASSES/.aar-classes" ] || [ "$AAR_DIR/test.classpath" -nt "$TEST_CLASSES/.aar-classes" ]; then
  for aar in $(comm -13 <(aars "$AAR_DIR/main.classpath" | sort) <(aars "$AAR_DIR/test.classpath" | sort)); do
    unzip_jars "$(explode "$aar")" "$TEST_CLASSES"
  done
  touch "$TEST_CLASSES/.aar-classes"
fi

# ---- 3: aapt (skipped when nothing changed) ------------------------------------------------------
if [ -f "$APK" ] && [ -f "$OUT/R.txt" ] && [ -z "$(find "$APP_RES" "$MANIFEST" "$AAR_DIR/main.classpath" \
      "$TOOLS" ${APP_R_JAVA:+"$APP_R_JAVA"} -newer "$APK" 2>/dev/null | head -1)" ]; then
  echo "android-res: resources up to date"
  exit 0
fi
ASSETS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/java" "$GEN"
PIN_ARGS=()
if [ -f "$APP_R_JAVA" ]; then   # the app's ids, pinned from R.java (a res dir just below the app's)
  PINS=$BUILD_DIR/aapt-pins; rm -rf "$PINS"; mkdir -p "$PINS"
  perl "$TOOLS/r-pins.pl" "$APP_R_JAVA" "$PINS" "$APP_RES" ${LIB_RES[@]+"${LIB_RES[@]}"}
  PIN_ARGS=(-S "$PINS")
fi
# framework-res.apk is API 29: aapt 1 knows no attribute of API 33 (enableOnBackInvokedCallback)
sed 's/ android:enableOnBackInvokedCallback="[a-z]*"//' "$MANIFEST" > "$OUT/AndroidManifest.xml"
echo "android-res: aapt package (${#RES_ARGS[@]} / 2 library res dirs)"
"$AAPT" package -f -m --auto-add-overlay --max-res-version "$MAX_RES_VERSION" \
  -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  -S "$APP_RES" ${PIN_ARGS[@]+"${PIN_ARGS[@]}"} "${RES_ARGS[@]}" ${ASSETS[@]+"${ASSETS[@]}"} \
  -J "$OUT/java" --output-text-symbols "$OUT" \
  -F "$APK.tmp"

# ---- 4: R classes for the libraries ---------------------------------------------------------------
for pkg in "${!PKG_RTXT[@]}"; do
  f=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$f")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" -f "$TOOLS/rtxt2java.awk" "$OUT/R.txt" ${PKG_RTXT[$pkg]} > "$f"
done
echo "android-res: R.java for ${#PKG_RTXT[@]} library packages"

# ---- 5: app R ------------------------------------------------------------------------------------
if [ -f "$APP_R_JAVA" ]; then
  awk -f "$TOOLS/check-r.awk" "$OUT/R.txt" "$APP_R_JAVA" \
    || { rm -f "$APK.tmp"; die "hand-written $APP_R_JAVA does not match the ids aapt assigned (see target/aapt-pins)"; }
else
  f=$GEN/${APP_PACKAGE//.//}/R.java; mkdir -p "$(dirname "$f")"
  awk -v pkg="$APP_PACKAGE" -f "$TOOLS/rtxt2java.awk" "$OUT/R.txt" "$OUT/R.txt" > "$f"
fi
mv "$APK.tmp" "$APK"
