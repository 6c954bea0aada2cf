#!/bin/sh
# Packages the manifest and src/main/res into target/app.apk, each id pinned by a public.xml made from R.java.
# $1: the android-all jar to link against; $2: the androidx.test:monitor AAR, whose classes the tests need.
set -e
mkdir -p target/public/values target/test-classes
awk 'BEGIN { print "<resources>" } /class/ { t = $(NF - 1) } / int / { n = $4; if (t == "style") gsub("_", ".", n)
  print "<public type=\"" t "\" name=\"" n "\" id=\"" substr($6, 1, 10) "\"/>" } END { print "</resources>" }' \
  src/main/java/com/velnevik/driver/R.java > target/public/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/public -S src/main/res -I "$1" -F target/app.apk
cd target/test-classes && jar xf "$2" classes.jar && jar xf classes.jar && rm classes.jar
