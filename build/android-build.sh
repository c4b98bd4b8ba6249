#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin at generate-sources, from the project root):
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files: its classes go into
#     target/classes (so they are on the compile and test class path), its res/ is kept for linking;
#  2. builds a small "android" resource package declaring the framework resources of API 30-35 that
#     Debian's framework-res.apk (API 29) lacks, with their public ids read from android-all (argument 1);
#  3. compiles and links the AARs' resources and the app's with aapt2: R for the app and every library
#     package, and the resources apk Robolectric loads (its test_config.properties).
set -euo pipefail
ANDROID_ALL=$1
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/aapt/flat $T/generated-sources/r $T/test-classes/com/android/tools

# 1. AARs
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  if [ ! -f "$dir.stamp" ] || [ "$aar" -nt "$dir.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    touch "$dir.stamp"
  fi
done

rm -f $T/classes/META-INF/MANIFEST.MF

# 2. framework resources newer than framework-res.apk
stub=$T/aapt/fwstub
if [ ! -f $stub.apk ]; then
  mkdir -p $stub/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $stub/AndroidManifest.xml
  aapt dump resources $FW | sed -n 's/^ *spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > $stub/known.txt
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    for type in attr color string id bool dimen drawable array integer; do
      javap -constants -cp "$ANDROID_ALL" "android.R\$$type" 2>/dev/null \
        | sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(-\?[0-9]*\);/\1 \2/p' \
        | while read -r n v; do
            grep -qx "$type/$n" $stub/known.txt || printf '%s 0x%08x\n' "$n" "$v"
          done | while read -r n id; do
            case $type in
              attr) echo "<attr name=\"$n\"/>" ;;
              color) echo "<color name=\"$n\">#000000</color>" ;;
              string) echo "<string name=\"$n\">$n</string>" ;;
              id) echo "<item type=\"id\" name=\"$n\"/>" ;;
              bool) echo "<bool name=\"$n\">false</bool>" ;;
              dimen) echo "<dimen name=\"$n\">0dp</dimen>" ;;
              drawable) echo "<drawable name=\"$n\">#00000000</drawable>" ;;
              array) echo "<array name=\"$n\"/>" ;;
              integer) echo "<integer name=\"$n\">0</integer>" ;;
            esac
            echo "<public type=\"$type\" name=\"$n\" id=\"$id\"/>"
          done
    done
    echo '</resources>'
  } > $stub/res/values/public.xml
  aapt package -f -x -M $stub/AndroidManifest.xml -S $stub/res -F $stub.apk
fi

# 3. resources: each AAR's res (Material's <macro>s inlined: this aapt2 predates them), then the app's
flats=(); packages=()
for dir in $T/aars/*/; do
  name=$(basename "$dir")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  flat=$T/aapt/flat/$name.zip
  if [ ! -f "$flat" ] || [ "$dir" -nt "$flat" ]; then
    res=$dir/res
    if grep -rq '<macro ' "$res"; then
      res=$T/aapt/patched/$name/res; rm -rf "$res"; mkdir -p "$(dirname "$res")"; cp -r "$dir/res" "$res"
      perl -e 'my %m; for my $f (@ARGV) { open my $h, "<", $f; while (<$h>) { $m{$1} = $2 if /<macro name="([^"]+)">([^<]*)<\/macro>/ } }
               for my $f (@ARGV) { local @ARGV = ($f); local $^I = ""; while (<>) { next if /<macro name=/; s/\@macro\/([\w.]+)/$m{$1}/g; print } }' \
        $(grep -rl . "$res" --include='*.xml')
    fi
    aapt2 compile --dir "$res" -o "$flat.tmp" && mv "$flat.tmp" "$flat"
  fi
  flats+=(-R "$flat")
done
aapt2 compile --dir src/main/res -o $T/aapt/flat/_app.zip.tmp && mv $T/aapt/flat/_app.zip.tmp $T/aapt/flat/_app.zip
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt2 link -o $T/aapt/resources.ap_ --manifest src/main/AndroidManifest.xml \
  -I $FW -I $stub.apk --auto-add-overlay --no-version-vectors \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  "${flats[@]}" -R $T/aapt/flat/_app.zip

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=mp3.tubeplay.descargar
PROPS
