#!/usr/bin/env bash
# Build step run by the pom: unzips each AAR, puts its classes.jar on the class path and
# makes R with aapt for the app and for every AAR that has resources.
# Usage: aars.sh AARS_DIR CLASSES_DIR R_DIR FRAMEWORK_RES RESOURCES_AP
set -e
aars=$1 classes=$2 gen=$3 framework=$4 apk=$5
for a in $(find "$aars" -name '*.aar'); do [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"; done
for j in $(find "$aars" -name classes.jar); do unzip -qo "$j" -d "$classes" -x 'META-INF/*'; done
res=() pkgs=''
for m in $(find "$aars" -name AndroidManifest.xml | sort); do
    d=$(dirname "$m")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)"
    fi
done
mkdir -p "$gen" src/main/assets
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --auto-add-overlay --extra-packages "${pkgs#:}" -I "$framework" -A src/main/assets -F "$apk"
