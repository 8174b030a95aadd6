# Run by Maven (exec-maven-plugin) in generate-sources, after the AARs are copied to target/aars.
# Unpacks each AAR afresh, puts its classes on the main (or, for test-only AARs, the test) class
# path, rewrites the resource forms that aapt v1 rejects, then makes every R and the resource
# APK in one aapt call.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res="" packages=""
for aar in $t/aars/main/*.aar $t/aars/test/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    case $aar in $t/aars/test/*) out=$t/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
    case $aar in $t/aars/test/*) continue ;; esac
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        # Material's time picker layouts need ConstraintLayout, which the app does not use.
        grep -rlZ 'layout_constraint' "$dir/res" | xargs -0 rm -f || true
        res="$res -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    -A src/main/assets -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "${packages#:}"
