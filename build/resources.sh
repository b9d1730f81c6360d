#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files, puts their classes into
# target/classes, and makes R and the resource table (target/resources.ap_) with Debian's aapt.
set -euo pipefail
T=target
R_OUT=${R_OUT:-$T/generated-sources/r}
AP_OUT=${AP_OUT:-$T/resources.ap_}
TEST_CONFIG=${TEST_CONFIG:-$T/test-classes}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages whose R class is committed in src/main/java (keep theirs, generate none).
COMMITTED_R="androidx.cardview androidx.lifecycle.viewmodel.savedstate com.garneza.backbone.patientportal.gson com.garneza.backbone.patientportal.jsoup"
# The app's former modules whose code uses their own R.
MODULES="com.garneza.backbone.core com.garneza.backbone.mywidgets com.garneza.backbone.livedata com.garneza.backbone.patientportal.base com.garneza.backbone.patientportal.myvolley com.garneza.backbone.patientportal.networkutils com.garneza.backbone.patientportal.lottieanimation com.garneza.backbone.patientportal.payupayment com.garneza.backbone.paymentmethods com.garneza.backbone.razorpay com.example.eordermodule"

mkdir -p $T/aar $T/classes "$R_OUT"
res_args=()
packages=()
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    # This aapt does not know the <id> tag.
    if [ -d "$dir/res/values" ]; then
      sed -i 's/<id name=/<item type="id" name=/g' "$dir"/res/values/*.xml
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case " $COMMITTED_R " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
  fi
done
packages+=($MODULES)
# The compile classpath's android API (build/public_api.py).
ANDROID_ALL=$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
[ -f $T/android-public.jar ] || python3 build/public_api.py "$ANDROID_ALL" $T/android-public.jar
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J "$R_OUT" -F "$AP_OUT" --extra-packages "$extra"
# AARs only the tests use (androidx.test for Robolectric): their classes go to the test classes.
for aar in $T/aar-test-files/*.aar; do
  [ -f "$aar" ] && [ ! -f $T/aar-files/$(basename "$aar") ] && unzip -q -o -j "$aar" classes.jar -d $T/aar-test && unzip -q -o $T/aar-test/classes.jar -d $T/test-classes
done
# Robolectric's binary resources (read from the test classpath).
mkdir -p $TEST_CONFIG/com/android/tools
cat > $TEST_CONFIG/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$(dirname "$AP_OUT")" && pwd)/$(basename "$AP_OUT")
android_custom_package=com.garneza.backbone.patientportal
PROPS
