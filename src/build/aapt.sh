#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that the pom copied,
# puts their classes on the class path (target/classes), patches their res for Debian's aapt 1,
# runs aapt for the app, writes one R class per library from its R.txt, and writes Robolectric's
# test_config.properties.  Usage: aapt.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 framework=$3
rm -rf "$target/aars" "$target/test-aars" "$target/aapt-res" "$target/generated-sources/aapt"
mkdir -p "$target/aars" "$target/test-aars" "$target/aapt-res" "$target/classes" "$target/generated-sources/aapt"

for aar in "$target"/test-aar-files/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$target/test-aars/$name"
done

res_args=()
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$target/aapt-res/$name"
    # aapt 1 knows neither <id> tags, nor a format on android: attributes in a styleable, nor
    # forward @id/ references in layouts.
    find "$target/aapt-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr (format="[^"]*" )(name="android:[^"]*")#<attr \2#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    find "$target/aapt-res/$name" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$target/aapt-res/$name")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -J "$target/generated-sources/aapt" --output-text-symbols "$target" -F "$target/resources.ap_"

# Each library's R holds the symbols of its R.txt, with the ids that aapt gave the app.
for rtxt in "$target"/aars/*/R.txt; do
  dir=$(dirname "$rtxt")
  [ -s "$rtxt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  out="$target/generated-sources/aapt/${pkg//.//}/R.java"
  [ -e "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line[key] = $0; next }
    { key = $2 " " $3; if (key in line && !(key in done)) { done[key] = 1; types[$2] = types[$2] key "\n" } }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in types) {
        print "  public static final class " t " {"
        n = split(types[t], keys, "\n")
        for (i = 1; i <= n; i++) {
          if (keys[i] == "") continue
          split(line[keys[i]], f, " ")
          value = line[keys[i]]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
          print "    public static " f[1] " " f[3] " = " value ";"
        }
        print "  }"
      }
      print "}"
    }' "$target/R.txt" "$rtxt" > "$out"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fennozo.clean
PROPS
