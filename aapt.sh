#!/usr/bin/env bash
# Compiles src/main/res with the res/ of each unpacked AAR through Debian's aapt: R.java for the app,
# com.synovo.publicmodel and each library package, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p $out/generated-sources/r $out/classes/com/android/tools
res=(-S src/main/res)
for f in $out/aar/*.aar; do
    d=${f%.aar}
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
        rm -rf "$d"; mkdir -p "$d"
        unzip -qo "$f" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
        touch "$d"
    fi
done
extra=com.synovo.publicmodel
for d in $out/aar/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        extra+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/resources.ap_
cat > $out/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.synovo.liankecloud
PROPS
