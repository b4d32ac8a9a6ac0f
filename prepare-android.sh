#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run by the pom in generate-sources:
# unpacks the AARs' classes, runs Debian's aapt once (the R classes and the resource package that
# Robolectric reads), writes Robolectric's test_config.properties and builds the stand-in for the
# native library "logger" (stubs/logger.c).
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=${1:-$base/target}
app_package=cooking.solitaire.tripeaks.bear.chef
packages=com.lansalix.adstatistics
res_dirs=(-S "$base/src/main/res")

for scope in main test; do
    if [ "$scope" = main ]; then classes=$target/classes; else classes=$target/test-classes; fi
    mkdir -p "$classes"
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/exploded/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
        fi
        [ "$scope" = main ] || continue
        # Each library's classes read the R of its own package.
        packages=$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt 10 (API 29) reads neither <id name=".."/> nor android:lStar.
            find "$dir/res" -name '*.xml' -exec sed -i \
                -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
                -e '/android:lStar/d' {} +
            res_dirs+=(-S "$dir/res")
        fi
    done
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -M "$base/src/main/AndroidManifest.xml" "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=$app_package
CONFIG

mkdir -p "$target/native"
gcc -shared -fPIC -o "$target/native/liblogger.so" "$base/stubs/logger.c"
