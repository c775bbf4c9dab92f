#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:build-classpath listed the AAR files).
#  0. unzip each AAR listed in target/aar/{main,test}.txt to target/aar/{main,test}/NAME/
#  1. the classes of each AAR (classes.jar, libs/*.jar) -> target/classes (main AARs) or target/test-classes (test AARs)
#  2. aapt: app res + every AAR's res -> R.java for the app, for every AAR package that has R.txt and for the
#     app's own R packages (res-packages.txt), and the resource APK
#  3. com/android/tools/test_config.properties, which tells Robolectric where the manifest and the resource APK are
set -euo pipefail
TARGET=$1; AARS=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
STAMP=$AARS/.unpacked

if [ ! -f "$STAMP" ] || [ "$AARS/main.txt" -nt "$STAMP" ] || [ "$AARS/test.txt" -nt "$STAMP" ] || [ "$0" -nt "$STAMP" ]; then
  for scope in main test; do
    dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
    mkdir -p "$dest"
    tr ':' '\n' < "$AARS/$scope.txt" | while read -r aar || [ -n "$aar" ]; do
      [ -n "$aar" ] || continue
      d="$AARS/$scope/$(basename "$aar" .aar)"
      mkdir -p "$d" && unzip -qq -o "$aar" -d "$d"
    done
    for d in "$AARS/$scope"/*/; do
      [ -d "$d" ] || continue
      for j in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
      done
    done
  done
  # aapt (v1) knows no <id name="x"/> (an aapt2 form): rewrite it
  grep -rlE '<id name=' "$AARS"/main/*/res "$AARS"/test/*/res 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  # Debian's framework-res.apk is API 29: it lacks android:lStar (API 31)
  grep -rl 'android:lStar' "$AARS"/main/*/res "$AARS"/test/*/res 2>/dev/null | xargs -r sed -i '/<attr name="android:lStar"\/>/d'
  # aapt (v1) knows no attr format on android: attributes (constraintlayout redefines them): drop the format
  grep -rlE '<attr format="[^"]*" name="android:' "$AARS"/main/*/res 2>/dev/null | xargs -r sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  # Debian's framework-res.apk is API 29: resources for API 30+ name what it lacks; drop those qualified folders
  find "$AARS"/main/*/res "$AARS"/test/*/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} + 2>/dev/null || true
  # aapt (v1) wants an id declared before a plain @id/ reference to it: declare it where it is used
  grep -rlE '"@id/' "$AARS"/main/*/res/layout* "$AARS"/main/*/res/xml* 2>/dev/null | xargs -r sed -i 's#"@id/#"@+id/#g'
  # aapt (v1) takes a fraction dimen only as an <item> with its format
  grep -rlE '<dimen name="[^"]*">[0-9.]+%</dimen>' "$AARS"/main/*/res 2>/dev/null | xargs -r sed -i -E 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  grep -rlE '<dimen name="[^"]*">[0-9.]+</dimen>' "$AARS"/main/*/res 2>/dev/null | xargs -r sed -i -E 's#<dimen name="([^"]*)">([0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g'
  # aapt (v1) knows no <macro> (material): put each macro's value in place of its @macro/ references
  python3 - "$AARS"/main/*/res <<'PY'
import os, re, sys
for res in sys.argv[1:]:
    vals = os.path.join(res, 'values', 'values.xml')
    if not os.path.exists(vals) or '<macro' not in open(vals, encoding='utf-8').read(): continue
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(vals, encoding='utf-8').read()))
    for d, _, fs in os.walk(res):
        for f in fs:
            p = os.path.join(d, f)
            if not p.endswith('.xml'): continue
            t = open(p, encoding='utf-8').read()
            u = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            for _ in range(3):
                u = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], u)
            if u != t: open(p, 'w', encoding='utf-8').write(u)
PY
  touch "$STAMP"
fi

res_args=(); pkgs=()
for d in "$AARS"/main/*/ "$AARS"/test/*/; do
  [ -d "$d" ] || continue
  [ -d "${d}res" ] && res_args+=(-S "${d}res")
  if [ -s "${d}R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
  fi
done
# the app's own code reads R under these packages too
[ -f res-packages.txt ] && while read -r p; do [ -n "$p" ] && pkgs+=("$p"); done < res-packages.txt
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v "^$APP_PKG\$" | paste -sd:)
rm -rf "$TARGET/generated-sources/r"
mkdir -p "$TARGET/generated-sources/r" "$TARGET/merged-assets"
# the app's assets and its libraries' assets (as an APK merges them; e.g. the phone library's metadata)
rm -rf "$TARGET/merged-assets"; mkdir -p "$TARGET/merged-assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$TARGET/merged-assets/"
for d in "$AARS"/main/*/assets; do [ -d "$d" ] && cp -rn "$d"/. "$TARGET/merged-assets/"; done
assets=(-A "$TARGET/merged-assets")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$TARGET/generated-sources/r" --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (API 31), which aapt could not declare above:
# give every R's ColorStateListItem the framework's lStar attribute (0x01010647), kept in sorted order
python3 - "$TARGET/generated-sources/r" <<'PY'
import os, re, sys
LSTAR = 0x01010647
for root, _, files in os.walk(sys.argv[1]):
    if 'R.java' not in files: continue
    p = os.path.join(root, 'R.java'); s = open(p).read()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', s)
    if not m or 'ColorStateListItem_android_lStar' in s: continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    at = sum(1 for i in ids if i < LSTAR); ids.insert(at, LSTAR)
    s = s[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        ' + s[m.end(2):]
    s = re.sub(r'public static final int ColorStateListItem_(\w+) = (\d+);',
               lambda f: 'public static final int ColorStateListItem_%s = %d;' % (f.group(1), int(f.group(2)) + (int(f.group(2)) >= at)), s)
    s = s.replace('public static final int ColorStateListItem_android_alpha',
                  'public static final int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha' % at, 1)
    open(p, 'w').write(s)
PY

mkdir -p "$TARGET/classes/com/android/tools"
cat > "$TARGET/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$TARGET/merged-assets
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-build: $(ls "$AARS"/main | wc -l) main AARs, $(ls "$AARS"/test 2>/dev/null | wc -l) test AARs, R for $APP_PKG + ${#pkgs[@]} packages"
