#!/usr/bin/env bash
# Makes a stand-in Android SDK folder (default example/sdk) for the sample app: Debian's build tools
# with a served dx, and a platform jar from Robolectric's served android-all with Debian's framework resources.
set -euo pipefail
sdk=${1:-$(dirname "$0")/../example/sdk}
all=org.robolectric:android-all:7.1.0_r7-robolectric-r1
echo "sdk.dir=$(realpath -m "$sdk")" > "$(dirname "$0")/../example/local.properties"
[ -f "$sdk/platforms/android-25/android.jar" ] && exit 0
mkdir -p "$sdk/build-tools" "$sdk/platforms/android-25"
cp -rL /usr/lib/android-sdk/build-tools/29.0.3 "$sdk/build-tools/"
mvn -q dependency:copy -Dartifact=com.jakewharton.android.repackaged:dalvik-dx:9.0.0_r3 -DoutputDirectory="$sdk/build-tools/29.0.3/lib"
mv "$sdk"/build-tools/29.0.3/lib/dalvik-dx-*.jar "$sdk/build-tools/29.0.3/lib/dx.jar"
cd "$sdk/platforms/android-25"
mvn -q dependency:copy -Dartifact=$all -DoutputDirectory=. && mv android-all-*.jar android.jar
unzip -q -o /usr/share/android-framework-res/framework-res.apk AndroidManifest.xml resources.arsc
zip -q android.jar AndroidManifest.xml resources.arsc && rm AndroidManifest.xml resources.arsc
printf 'Pkg.Revision=1\nAndroidVersion.ApiLevel=25\n' > source.properties
printf 'ro.build.version.sdk=25\nro.build.version.release=7.1.1\n' > build.prop
