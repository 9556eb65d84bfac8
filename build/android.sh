#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Maven copies the AARs to <target>/aar; this
# puts each AAR's classes.jar on the class path (unpacked into target/classes, the test runner's
# into target/test-classes), links the app's resources with the AARs' through Debian's aapt
# (com.example.ui.R and each library's R), writes BuildConfig, and tells Robolectric where the
# manifest and the linked resources are.
# Usage: build/android.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
gen=$target/generated-sources/android
work=$target/aar-unpacked
rm -rf "$gen" "$work"
mkdir -p "$gen/com/example/ui" "$work" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$work/$name
    python3 -m zipfile -e "$aar" "$dir"
    out=$target/classes
    case $name in androidx.test.*) out=$target/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then
        python3 -m zipfile -e "$dir/classes.jar" "$out"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$target/classes/META-INF"

assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$gen/com/example/ui/BuildConfig.java" <<JAVA
package com.example.ui;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.example.ui";
    public static final String BUILD_TYPE = "debug";
}
JAVA

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.ui
PROPS
