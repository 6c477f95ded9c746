#!/usr/bin/env bash
# Android part of the build (run by maven-antrun-plugin in generate-sources):
# unpacks the copied AARs onto the class paths, compiles and links every resource with aapt2
# into one resource table, generates R for the app, the project's R packages and each AAR,
# and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
target="$root/target"
work="$target/android"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$root/src/main/AndroidManifest.xml"
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/flat" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

packages="vip.qfq.clean_lib:vip.qfq.component:vip.qfq.sdk:vip.qfq.bd_ads:vip.qfq.common_library"
links=()
unpack() { # aar, class output folder
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir="$work/aar/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
        links+=(-R "$work/flat/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
}
for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do unpack "$aar" "$target/test-classes"; done

aapt2 compile --dir "$root/src/main/res" -o "$work/flat/app.zip"
aapt2 link -I "$framework" --manifest "$manifest" --auto-add-overlay "${links[@]}" "$work/flat/app.zip" \
    --extra-packages "$packages" --java "$target/generated-sources/r" -o "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=vip.qufenqian.cleaner
PROPS
