#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources (see pom.xml). Makes Android libraries usable in plain Maven:
#  1. nested `mvn -P android-libs dependency:tree -Dverbose` collects the AAR graph (poms only, nothing downloaded);
#  2. every groupId:artifactId is raised to the highest version requested anywhere (Gradle-style, pinned in a generated
#     copy of pom.xml and collected again until stable); aar or jar is decided by the pom's <packaging>;
#     pre-AndroidX AARs (android.support.*) are rewritten by Jetifier (tools/Jetify.java);
#  3. a generated flat pom (no transitives) downloads exactly those files;
#  4. classes.jar (+ libs/*.jar) of each AAR and each extra plain jar are unpacked into target/classes
#     (test-scoped ones into target/test-classes), skipping anything already on the normal Maven class path;
#  5. Debian's aapt (res rewritten by tools/aapt1-compat.pl) builds the app's R.java and a binary resource apk;
#     every AAR package gets an R whose nested classes extend the app's (same ids); BuildConfig is generated;
#  6. com/android/tools/test_config.properties tells Robolectric where the manifest and resource apk are.
# usage: android-libs.sh <basedir> <target>
# env: MAVEN_CMD LOCAL_REPO MAVEN_OFFLINE MAIN_TEST_CP JETIFIER_CP JAVA_CMD FRAMEWORK_RES AAPT1_COMPAT(=1)
set -euo pipefail
BASE=$1; TARGET=$2
MVN=${MAVEN_CMD:-mvn}; REPO=${LOCAL_REPO:-$HOME/.m2/repository}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
LIBS="$TARGET/android-libs"; RDIR="$TARGET/generated-sources/r"
CFG="$TARGET/generated-test-resources/robolectric/com/android/tools"
APK="$TARGET/app-resources.ap_"; MANIFEST="$BASE/src/main/AndroidManifest.xml"
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$LIBS" "$RDIR" "$CFG" "$TARGET/classes" "$TARGET/test-classes"
mvn_args=(-q -B -Dmaven.repo.local="$REPO")
[ "${MAVEN_OFFLINE:-false}" = "true" ] && mvn_args+=(-o)

# up-to-date checks: libraries depend on pom.xml + tools/; resources additionally on src/main/res + the manifest
libs_key=$(cat "$BASE/pom.xml" "$BASE"/tools/* | sha1sum | cut -c1-40)
res_key=$( { echo "$libs_key"; find "$BASE/src/main/res" "$MANIFEST" -type f -printf '%P %T@ %s\n' | sort; } | sha1sum | cut -c1-40)
if [ -f "$LIBS/libs.stamp" ] && [ "$(cat "$LIBS/libs.stamp")" = "$libs_key" ] && [ -f "$TARGET/classes/.android-libs" ]; then
  if [ -f "$LIBS/res.stamp" ] && [ "$(cat "$LIBS/res.stamp")" = "$res_key" ] && [ -f "$APK" ] && [ -f "$CFG/test_config.properties" ]; then
    echo "android-libs: up to date"; exit 0
  fi
  SKIP_LIBS=1
fi

if [ -z "${SKIP_LIBS:-}" ]; then
# keys already on the normal class path (from the outer build); kotlin-stdlib-jdk7/-jdk8/-common are merged
# into kotlin-stdlib since 1.8, so old copies of them must not shadow the project's kotlin-stdlib
declare -A ON_CP=()
IFS=':' read -ra cp_entries <<< "${MAIN_TEST_CP:-}"
for e in "${cp_entries[@]}"; do
  case "$e" in "$REPO"/*) rel=${e#"$REPO"/}; v_dir=$(dirname "$rel"); a_dir=$(dirname "$v_dir")
    ON_CP["$(dirname "$a_dir" | tr / .):$(basename "$a_dir")"]=1;; esac
done
skip_key() {
  [ -n "${ON_CP[$1]:-}" ] && return 0
  case "$1" in org.jetbrains.kotlin:kotlin-stdlib-*) [ -n "${ON_CP[org.jetbrains.kotlin:kotlin-stdlib]:-}" ] && return 0;; esac
  return 1
}
# nested Maven runs quietly; on failure its output goes to stderr so that `mvn -q` still shows why
run_mvn() { "$MVN" "${mvn_args[@]}" "$@" > "$LIBS/nested-mvn.log" 2>&1 || { cat "$LIBS/nested-mvn.log" >&2; exit 1; }; }
vmax() { printf '%s\n%s\n' "$1" "$2" | sort -V | tail -1; }

# 1+2. graph (poms only, nothing downloaded) with Gradle-like "highest requested version wins":
#   Maven keeps the nearest version, so every groupId:artifactId for which a higher version was requested anywhere
#   in the verbose tree is pinned in the dependencyManagement of a generated copy of pom.xml and collected again,
#   until nothing newer is requested (so the newer versions' own dependencies are collected too).
declare -A PIN=() PINTYPES=()
graph_pom="$BASE/pom.xml"
for round in 1 2 3 4 5; do
  run_mvn -f "$graph_pom" -P android-libs org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree \
    -Dverbose -DoutputFile="$LIBS/tree.txt" -DappendOutput=false
  declare -A VER=() SCOPE=() TYPE=() MAXV=(); ORDER=()
  while IFS= read -r line; do
    coord=$(sed -E 's/^[| +\\-]*//; s/^\(//; s/[ )].*//' <<< "$line")
    omitted=0; case "$line" in *"omitted for"*) omitted=1;; esac
    IFS=':' read -ra f <<< "$coord"
    case ${#f[@]} in 5) g=${f[0]} a=${f[1]} t=${f[2]} v=${f[3]} s=${f[4]};; 6) g=${f[0]} a=${f[1]} t=${f[2]} v=${f[4]} s=${f[5]};; *) continue;; esac
    k="$g:$a"
    skip_key "$k" && continue
    MAXV[$k]=$(vmax "${MAXV[$k]:-0}" "$v"); PINTYPES[$k]="${PINTYPES[$k]:-} $t"
    [ $omitted = 1 ] && continue
    if [ -z "${VER[$k]:-}" ]; then ORDER+=("$k"); VER[$k]=$v; SCOPE[$k]=$s; TYPE[$k]=$t
    else
      VER[$k]=$(vmax "${VER[$k]}" "$v")
      [ "$s" != test ] && SCOPE[$k]=$s
      [ "$t" = aar ] && TYPE[$k]=aar
    fi
  done < <(tail -n +2 "$LIBS/tree.txt")
  newer=0
  for k in "${!MAXV[@]}"; do
    if [ -n "${VER[$k]:-}" ] && [ "${MAXV[$k]}" != "${VER[$k]}" ]; then newer=1; PIN[$k]=${MAXV[$k]}; fi
  done
  [ $newer = 0 ] && break
  # copy of pom.xml with the pins first in <dependencyManagement> (keys the project manages itself stay as they are)
  managed=$(sed -n '/<dependencyManagement>/,/<\/dependencyManagement>/p' "$BASE/pom.xml" | tr -d ' \t\n')
  : > "$LIBS/pins.xml"
  for k in "${!PIN[@]}"; do
    case "$managed" in *"<groupId>${k%%:*}</groupId><artifactId>${k#*:}</artifactId>"*) continue;; esac
    for t in $(tr ' ' '\n' <<< "${PINTYPES[$k]}" | sort -u); do
      echo "<dependency><groupId>${k%%:*}</groupId><artifactId>${k#*:}</artifactId><version>${PIN[$k]}</version><type>$t</type></dependency>" >> "$LIBS/pins.xml"
    done
  done
  PINS_FILE="$LIBS/pins.xml" perl -0pe 'BEGIN { local $/; open(my $f, "<", $ENV{PINS_FILE}) or die; $p = <$f>; }
    s{<dependencyManagement>\s*<dependencies>}{<dependencyManagement><dependencies>\n$p}
      or s{\n(\s*)<dependencies>}{\n$1<dependencyManagement><dependencies>\n$p</dependencies></dependencyManagement>\n$1<dependencies>};' \
    "$BASE/pom.xml" > "$LIBS/graph-pom.xml"
  graph_pom="$LIBS/graph-pom.xml"
done
echo "android-libs: graph settled after $round round(s), ${#PIN[@]} versions raised to the highest requested"

# 3. flat pom -> download
{
  echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
  echo '<groupId>local</groupId><artifactId>android-libs-flat</artifactId><version>0</version><packaging>pom</packaging><dependencies>'
  for k in "${ORDER[@]}"; do
    g=${k%%:*}; a=${k#*:}; v=${VER[$k]}; gp=${g//.//}
    pom="$REPO/$gp/$a/$v/$a-$v.pom"
    if [ "${TYPE[$k]}" != aar ] && [ -f "$pom" ] && grep -q '<packaging>aar</packaging>' "$pom"; then TYPE[$k]=aar; fi
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${TYPE[$k]}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > "$LIBS/flat-pom.xml"
run_mvn -f "$LIBS/flat-pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:resolve

# 4. unpack AARs; jetify the pre-AndroidX ones; classes into target/classes (test scope: target/test-classes)
res_args=(-S "$BASE/src/main/res"); pkgs=(); jet_args=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
: > "$LIBS/libraries.txt"
declare -A FILE=()
for k in "${ORDER[@]}"; do
  g=${k%%:*}; a=${k#*:}; v=${VER[$k]}; t=${TYPE[$k]}; gp=${g//.//}
  FILE[$k]="$REPO/$gp/$a/$v/$a-$v.$t"
  echo "$k:$v:$t:${SCOPE[$k]}" >> "$LIBS/libraries.txt"
  [ "$t" = aar ] || continue
  d="$LIBS/aar/$g/$a"; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "${FILE[$k]}" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? -le 11 ]
  case "$g" in androidx.*|com.google.android.material) continue;; esac
  if { [ -f "$d/classes.jar" ] && [ "$(unzip -p "$d/classes.jar" | grep -ac 'android/support/')" -gt 0 ]; } || grep -rqs 'android\.support\.' "$d/res"; then
    mkdir -p "$LIBS/jetified"; FILE[$k]="$LIBS/jetified/$g.$a-$v.aar"; jet_args+=("$REPO/$gp/$a/$v/$a-$v.aar" "${FILE[$k]}")
  fi
done
if [ ${#jet_args[@]} -gt 0 ]; then
  echo "android-libs: jetifying $(( ${#jet_args[@]} / 2 )) pre-AndroidX libraries"
  "${JAVA_CMD:-java}" -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "${jet_args[@]}"
fi
for k in "${ORDER[@]}"; do
  g=${k%%:*}; a=${k#*:}; t=${TYPE[$k]}
  dest="$TARGET/classes"; [ "${SCOPE[$k]}" = test ] && dest="$TARGET/test-classes"
  if [ "$t" = aar ]; then
    d="$LIBS/aar/$g/$a"
    case "${FILE[$k]}" in "$LIBS/jetified/"*) rm -rf "$d"; mkdir -p "$d"
      unzip -qo "${FILE[$k]}" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? -le 11 ];; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$dest" 2>/dev/null || [ $? -le 1 ]; fi
    done
    [ "${SCOPE[$k]}" = test ] && continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ "${AAPT1_COMPAT:-1}" = 1 ]; then
      # aapt 10 links against framework-res of API 29: drop qualifiers > v29, rewrite what only aapt2 knows
      find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
      { grep -rlE 'android:lStar|macro|%p?</dimen>|"@id/|<id name=|<attr (format="[^"]*" )?name="android:[^"]*"( format=)?' "$d/res" 2>/dev/null || true; } \
        | xargs -r perl -0pi "$BASE/tools/aapt1-compat.pl"
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
    fi
  else
    unzip -qo "${FILE[$k]}" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' -d "$dest" 2>/dev/null || [ $? -le 1 ]
  fi
done

printf '%s\n' "${res_args[@]}" > "$LIBS/res-args.txt"; printf '%s\n' "${pkgs[@]}" > "$LIBS/packages.txt"
echo "$libs_key" > "$LIBS/libs.stamp"; touch "$TARGET/classes/.android-libs"
else
  mapfile -t res_args < "$LIBS/res-args.txt"; mapfile -t pkgs < "$LIBS/packages.txt"
  APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1); ORDER=()
fi

# the app's own res goes through the same aapt1 rewrite (e.g. ConstraintLayout "@id/" forward references) in a copy
rm -rf "$LIBS/app-res"; cp -r "$BASE/src/main/res" "$LIBS/app-res"
if [ "${AAPT1_COMPAT:-1}" = 1 ]; then
  { grep -rlE 'android:lStar|macro|%p?</dimen>|"@id/|<id name=|<attr (format="[^"]*" )?name="android:[^"]*"( format=)?' "$LIBS/app-res" 2>/dev/null || true; } \
    | xargs -r perl -0pi "$BASE/tools/aapt1-compat.pl"
fi
res_args[1]="$LIBS/app-res"

# 5. aapt: R.java for the app and a binary resource apk. Each library package gets a tiny R whose nested classes
#    extend the app's (the JVM resolves the libraries' getstatic R$id.x etc. through the superclass), instead of
#    aapt's --extra-packages copies of the whole table (72 full R.java files take javac ~35 s).
asset_args=(); [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
rm -rf "$RDIR"; mkdir -p "$RDIR"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" -J "$RDIR" -F "$APK"
APP_R="$RDIR/${APP_PKG//.//}/R.java"
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$APP_R"
# android:lStar (API 31) is dropped for aapt 10, but androidx.core reads R.styleable.ColorStateListItem_android_lStar:
# give it the index of the library's own lStar attr, which it reads in the other branch
sed -i -E 's/^( *)public static final int ColorStateListItem_lStar *= *([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' "$APP_R"
# the code also reads ids from com.yitian.ytapp.R: the same table under that package
mkdir -p "$RDIR/com/yitian/ytapp"
sed "s/^package $APP_PKG;/package com.yitian.ytapp;/" "$APP_R" > "$RDIR/com/yitian/ytapp/R.java"
kinds=$(sed -n -E 's/^ *public static class ([A-Za-z_]+) \{.*/\1/p' "$APP_R")
# Gradle's BuildConfig for the app package, unless the sources have one
APP_DIR="${APP_PKG//.//}"
if [ ! -f "$BASE/src/main/java/$APP_DIR/BuildConfig.java" ] && [ ! -f "$BASE/src/main/java/$APP_DIR/BuildConfig.kt" ]; then
  vcode=$(sed -n 's/.*android:versionCode="\([0-9]*\)".*/\1/p' "$MANIFEST" | head -1)
  vname=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
  cat > "$RDIR/$APP_DIR/BuildConfig.java" <<JAVA
package $APP_PKG;
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$APP_PKG";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = ${vcode:-1};
  public static final String VERSION_NAME = "${vname:-1.0}";
}
JAVA
fi
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$RDIR/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for kd in $kinds; do echo "  public static final class $kd extends $APP_PKG.R.$kd {}"; done
    echo "}"; } > "$RDIR/${pkg//.//}/R.java"
done

# 6. Robolectric (binary resources mode) reads this from the test class path
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "$res_key" > "$LIBS/res.stamp"
echo "android-libs: ${#ORDER[@]} libraries, $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) packages"
