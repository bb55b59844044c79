#!/bin/sh
# Unpacks the AAR libraries (classes into target/classes, res/ for aapt) and makes R with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/aar-res $T/generated-sources/r
RES_ARGS=""
PKGS=""
for aar in $T/aars/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar-res/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ "${name#appcompat}" = "$name" ] && unzip -p "$dir/classes.jar" | grep -qa "android/support/v"; then
            # built against the old support library: rename its references to AndroidX
            java -cp "$T/tools/*" scripts/Jetify.java "$dir/classes.jar" "$dir/classes-androidx.jar" 2>/dev/null
            mv "$dir/classes-androidx.jar" "$dir/classes.jar"
        fi
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS="$RES_ARGS -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PKGS="${PKGS:+$PKGS:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES_ARGS \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
    -J "${R_OUT:-$T/generated-sources/r}" -F "${AP_OUT:-$T/resources.ap_}"
