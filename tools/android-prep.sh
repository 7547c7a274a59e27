#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR dependency to target/aar/main/*.aar (compile scope) and
# target/aar/test/*.aar (test scope). Each is unzipped to target/aar/<scope>/<name>/.
#  0. empties target/classes and target/test-classes (see below: stale app classes break Hilt's kapt run);
#  1. merges each AAR's classes.jar (+ libs/*.jar) into target/classes or target/test-classes,
#     so kotlinc, javac and surefire see them without any classpath tricks;
#  2. copies each AAR's res/ to target/aar-res/<artifact>, dropping android: attributes that
#     Debian's aapt (API 29 framework-res) does not know (e.g. android:lStar) and rewriting
#     aapt2-only syntax (<id name="x"/>);
#  3. runs aapt once over app + library resources: R.java for the app package and every library
#     package (--extra-packages), and the binary resource APK target/resources.ap_;
#  4. writes com/android/tools/test_config.properties so Robolectric finds the resources.
set -euo pipefail
BASE=${1:?basedir}; cd "$BASE"
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# Start from empty output dirs on every build: the app's own classes from a previous build would be on
# kapt's classpath, and Hilt then sees its root as already processed (ProcessedRootSentinel) and does not
# regenerate DaggerMyApp_HiltComponents_SingletonC -> "cannot find symbol" in Hilt_MyApp on a non-clean build.
rm -rf $T/classes $T/test-classes
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
# the attribute names that framework-res (API 29) defines publicly
"$AAPT" dump resources "$FW" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' | sort -u > $T/aar-res/.android-attrs

res_args=(); pkgs=()
for scope in main test; do
  [ "$scope" = main ] && out=$T/classes || out=$T/test-classes
  for f in $T/aar/$scope/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); d=$T/aar/$scope/$n/
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    rm -f "$out/module-info.class" "$out"/META-INF/*.SF "$out"/META-INF/*.RSA
    [ "$scope" = main ] || continue           # test-only AARs: classes only (monitor, idling-resource)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      rm -rf "$T/aar-res/$n"; cp -r "$d/res" "$T/aar-res/$n"
      find "$T/aar-res/$n" -name '*.xml' -print0 | xargs -0 perl -pi -e '
        BEGIN { open(F, "<", "'"$T"'/aar-res/.android-attrs") or die; while (<F>) { chomp; $ok{$_} = 1 } close F }
        s/\s+android:(\w+)="[^"]*"/$ok{$1} ? $& : ""/ge;                       # attributes in layouts, colors, drawables
        s/<item name="android:(\w+)"[^>]*>.*?<\/item>/$ok{$1} ? $& : ""/ge;     # style items
        s/<attr name="android:(\w+)"\s*\/>/$ok{$1} ? $& : ""/ge;                # declare-styleable entries
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;              # aapt2-only <id/> shorthand'
      res_args+=(-S "$T/aar-res/$n")
    fi
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
done

pkgs+=(com.norbelia.total)   # the shared library's R, from the same resources
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
echo "android-prep: ${#res_args[@]} res args, R packages: $extra"
