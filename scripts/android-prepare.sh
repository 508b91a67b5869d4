#!/usr/bin/env bash
# Puts the AARs' classes on the class path (Maven leaves them off) and makes R with aapt from
# src/main/res and the AARs' resources. Run by the build (generate-sources) from the project root.
set -euo pipefail
target=target
unpacked=$target/aar-unpacked
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$unpacked"

res_args=()
packages=()
for scope in main test; do
  for aar in "$target/aar/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    # Test-scope AARs that the main scope has too are the main scope's.
    if [ "$scope" = test ] && [ -f "$target/aar/main/$name.aar" ]; then continue; fi
    dir=$unpacked/$name
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
      done
      # aapt v1 does not read aapt2's <id name="…"/> shorthand.
      if [ -d "$dir/res/values" ]; then
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
      fi
      touch "$dir/.done"
    fi
    if [ "$scope" = main ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric loads these compiled resources in its default mode.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
PROPS
