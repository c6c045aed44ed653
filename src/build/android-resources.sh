#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AAR dependencies, puts their classes on the
# class path, compiles the app's and the AARs' resources with Debian's aapt into R.java and a resource APK, writes
# com.telvalix.common.R2 and Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar/x" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # aar, classes dir
  local name dir
  name=$(basename "$1" .aar); dir="$target/aar/x/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # an empty classes.jar (Bugly keeps its classes in libs/) makes unzip answer 1
      if [ -s "$jar" ]; then unzip -qo "$jar" -d "$2" || [ $? -eq 1 ]; fi
    done
  fi
  true
}
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$target/test-classes"; done

resdirs=(-S src/main/res)
packages=com.telvalix.common:com.github.zenreno:com.example.umeng
for aar in "$target"/aar/main/*.aar; do
  # androidx-built AARs (AndroidUtilCode and its androidx closure) keep their classes only: their resources
  # redefine the support library's attributes in other formats, which one aapt resource table can't hold.
  case $(basename "$aar") in androidx.*|com.blankj.*) continue;; esac
  dir="$target/aar/x/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"

r=$target/generated-sources/r/com/telvalix/common
sed 's/public final class R /public final class R2 /' "$r/R.java" > "$r/R2.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.telvalix.shrmt
PROPS
