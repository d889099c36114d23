#!/usr/bin/env bash
# Unpacks AARs, puts their classes on Maven's class paths, runs aapt (R.java + resources apk).
# usage: aar.sh TARGET_DIR MAIN_AARS TEST_AARS   (AAR lists: ':'-separated paths, from dependency:build-classpath)
set -euo pipefail
target=$1 main_aars=$2 test_aars=${3:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aar.sh: needs 'apt-get install -y aapt android-framework-res unzip'" >&2; exit 1; }
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res_args=() pkgs=()
unpack() { # $1 = .aar, $2 = dir that gets its classes, $3 = main|test
  local dir="$target/aar/$(basename "$1" .aar)" jar
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
  if [ "$3" = main ]; then   # resources and an R class only for main AARs
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
}
IFS=: read -ra aars <<< "$main_aars"; for a in "${aars[@]}"; do unpack "$a" "$target/classes" main; done
IFS=: read -ra aars <<< "$test_aars"; for a in "${aars[@]}"; do unpack "$a" "$target/test-classes" test; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
