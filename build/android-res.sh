#!/usr/bin/env bash
# The Android part of pom.xml's generate-sources phase, in place of Gradle's: unpacks the AARs that
# maven-dependency-plugin listed (their classes onto the class paths, their res into aapt), runs
# Debian's aapt over the app's res and theirs to make R.java and the resource apk, and tells
# Robolectric where the manifest and that apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
app=com.zenrevo.movies.mobile.tv.casting.webvideo.casttotv
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()

# $1: list of AAR paths; $2: where their classes go
unpack() {
  local aar dir
  for aar in $(tr ':' ' ' <"$1"); do
    dir=$t/aars/$(basename "$aar" .aar)
    [[ -d $dir ]] && continue
    unzip -qo "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [[ -f $jar ]] && unzip -qo "$jar" -d "$2"; done
    [[ $2 == "$t/classes" ]] || continue
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    if [[ -d $dir/res ]]; then
      # What Debian's aapt (v1) rejects in these libraries: <id name=".."/> in values files, a
      # format on an android: attr inside a declare-styleable, and an @id/ before its @+id/.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      res+=(-S "$dir/res")
    fi
  done
}
unpack "$t/aar-main.txt" "$t/classes"
unpack "$t/aar-test.txt" "$t/test-classes"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat >"$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app
EOF
