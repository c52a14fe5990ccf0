#!/usr/bin/env bash
# Run by Maven (initialize): unpacks the AARs in target/aars into target/classes, links their
# resources and src/main/res with aapt2 into target/resources.ap_, keeps the committed ids of
# R.java, writes the R classes of the libraries and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=ru.brarero.studgasurasp
rm -rf $T/aar $T/res $T/generated-sources/r
mkdir -p $T/aar $T/res $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
links=()
pkgs=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
    aapt2 compile --dir "$d/res" -o "$d.zip"
    links+=(-R "$d.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# The committed R.java files give each resource its id; in style names "_" stands for ".".
for r in src/main/java/ru/brarero/studgasurasp/R.java src/main/java/androidx/cardview/R.java; do
  awk -v app=$APP '/static final class/ { t = $5 }
    /public static int [A-Za-z0-9_]+ = [0-9]+;/ && t != "styleable" {
      n = $4; if (t == "style") gsub("_", ".", n)
      printf "%s:%s/%s = 0x%x\n", app, t, n, $6 }' "$r"
done > $T/stable-ids.txt

aapt2 compile --dir src/main/res -o $T/res/app.zip
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "androidx.cardview" | paste -sd: -)
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R $T/res/app.zip \
  --stable-ids $T/stable-ids.txt --java $T/generated-sources/r --extra-packages "$extra" --non-final-ids
# The app's own R.java and androidx/cardview/R.java are committed: keep only the other packages.
rm -rf $T/generated-sources/r/ru/brarero/studgasurasp $T/generated-sources/r/androidx/cardview

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
EOF
