#!/usr/bin/env bash
# Build step, run by Maven (generate-sources) after the AARs are copied to target/aar-files:
# unpacks each under target/aars, puts its classes on the class path (target/classes), compiles the app's resources with
# every library's res/ through Debian's aapt (v1), and writes the R classes (the app's package
# and, through --extra-packages, each package whose R the code or a library names) and the
# resource APK that Robolectric loads, with the test_config.properties that points it there.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
root=$PWD
target=$root/target
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/empty-sourcepath"

for file in "$target"/aar-files/*.aar; do
    dir=$target/aars/$(basename "$file" .aar)
    if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    fi
done

res_args=()
packages=()
for aar in "$target"/aars/*/; do
    aar=${aar%/}
    stamp=$aar/.unpacked
    if [ ! -e "$stamp" ]; then
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]
            if unzip -p "$jar" | grep -ac 'android/support/' >/dev/null; then
                (cd "$target/classes" && unzip -Z1 "$jar" '*.class' | xargs python3 "$root/build/jetify.py")
            fi
        done
        if [ -d "$aar/res" ]; then
            # aapt v1 refuses a framework attr declared again with a format
            # (<attr format="float" name="android:alpha"/>) and the short <id name="x"/> tag;
            # the plain reference and <item type="id"> mean the same.
            find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i -E \
                -e 's/<attr (format="[^"]*" )?name="android:([A-Za-z_]+)"( format="[^"]*")?/<attr name="android:\2"/g' \
                -e 's/<id name=/<item type="id" name=/g' {} +
        fi
        touch "$stamp"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
    fi
    if [ -f "$aar/AndroidManifest.xml" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

app_package=com.huawei.android.klt
extra=$( { grep -v '^#' build/r-packages.txt; printf '%s\n' "${packages[@]}"; } \
    | grep -v "^$app_package\$" | grep . | sort -u | paste -sd: )

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$app_package
PROPS
