#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt into R classes and target/resources.ap_, and puts the AARs' classes on the class path.
set -euo pipefail
cd "$(dirname "$0")"
out=target; mkdir -p $out/aar-x $out/classes $out/generated-sources/r
res=(-S src/main/res); pkgs=()
for aar in $out/aar/*.aar; do
    d=$out/aar-x/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out/classes; done
    fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        [ "$p" != androidx.core ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_ --extra-packages "$extra"
