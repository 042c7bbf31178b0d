#!/usr/bin/env bash
# Resources for the app, with Debian's aapt2 (apt-get install aapt):
#   - compiles each AAR's res/ (macros expanded) and the app's src/main/res to .flat archives,
#   - links them against the API 35 framework table (android-all 15's resources.arsc, rewritten by
#     tools/densify_arsc.py into a form Android 10's aapt2 reads) into
#     OUT_DIR/resources.ap_, writes R.java for the app and (tools/gen_lib_r.py) every library,
#   - writes OUT_DIR/test-classes/com/android/tools/test_config.properties for Robolectric.
# Called by exec-maven-plugin in generate-sources; env: AAR_DIR FRAMEWORK_RES_DIR APP_PACKAGE OUT_DIR SRC_DIR.
set -euo pipefail
APP_DIR=$(cd "$(dirname "$0")" && pwd)
: "${AAR_DIR:?}" "${FRAMEWORK_RES_DIR:?}" "${APP_PACKAGE:?}" "${OUT_DIR:?}" "${SRC_DIR:?}"
AAPT2=${AAPT2:-aapt2}
MIN_SDK=${MIN_SDK:-24}
# 34: the screens keep their content below the status bar (35 would lay them out edge to edge)
TARGET_SDK=${TARGET_SDK:-34}
command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt" >&2; exit 1; }

W=$OUT_DIR/aapt
GEN=$OUT_DIR/generated-sources/aapt
mkdir -p "$W/flat" "$W/res" "$GEN"

# 1. framework table for -I: android-all's resources.arsc made dense + its AndroidManifest.xml, zipped
FW_APK=$W/android-framework.apk
if [ ! -s "$FW_APK" ] || [ "$FRAMEWORK_RES_DIR/resources.arsc" -nt "$FW_APK" ]; then
  mkdir -p "$W/fw"
  python3 "$APP_DIR/tools/densify_arsc.py" "$FRAMEWORK_RES_DIR/resources.arsc" "$W/fw/resources.arsc"
  cp "$FRAMEWORK_RES_DIR/AndroidManifest.xml" "$W/fw/"
  rm -f "$FW_APK"
  (cd "$W/fw" && jar --create --no-manifest --no-compress --file "$FW_APK" resources.arsc AndroidManifest.xml)
fi

# 2. AAR resources: expand macros, compile each library once (cached under target/aapt)
python3 "$APP_DIR/tools/prepare_aar_res.py" "$AAR_DIR" "$W/res" > "$W/aars.tsv"
OVERLAYS=()
while IFS=$'\t' read -r name pkg hasres; do
  [ "$hasres" = res ] || continue
  flat=$W/flat/$name.zip
  if [ ! -s "$flat" ]; then
    "$AAPT2" compile --dir "$W/res/$name/res" -o "$flat"
  fi
  OVERLAYS+=(-R "$flat")
done < "$W/aars.tsv"

# 3. app resources (always recompiled: small)
APP_FLAT=$W/flat/app.zip
rm -f "$APP_FLAT"
"$AAPT2" compile --dir "$SRC_DIR/res" -o "$APP_FLAT"

# 4. link: libraries as overlays first, the app last (last one wins on conflicts)
rm -rf "$GEN" && mkdir -p "$GEN"
ASSETS=()
[ -d "$SRC_DIR/assets" ] && ASSETS=(-A "$SRC_DIR/assets")
"$AAPT2" link \
  -o "$OUT_DIR/resources.ap_" \
  -I "$FW_APK" \
  --manifest "$SRC_DIR/AndroidManifest.xml" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --auto-add-overlay \
  --java "$GEN" \
  --custom-package "$APP_PACKAGE" \
  --output-text-symbols "$W/R.txt" \
  "${ASSETS[@]}" \
  "${OVERLAYS[@]}" -R "$APP_FLAT" \
  2> >(grep -v "Unknown chunk type '200'" >&2)

# 5. R classes of the libraries: each with its AAR's R.txt symbols and the final ids
python3 "$APP_DIR/tools/gen_lib_r.py" "$W/R.txt" "$W/aars.tsv" "$AAR_DIR" "$GEN" "$APP_PACKAGE"

# 6. Robolectric's build-system API (RobolectricTestRunner reads /com/android/tools/test_config.properties;
#    4.18.1's DefaultManifestFactory uses exactly these three keys)
CFG=$OUT_DIR/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$SRC_DIR/AndroidManifest.xml
android_resource_apk=$OUT_DIR/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "aapt2: linked $(( ${#OVERLAYS[@]} / 2 )) libraries + app"
