#!/usr/bin/env bash
# Compile-checks the ID SDK files that are not joined yet, against the joined build and throwaway fakes.
# usage (in the worktree, after one `/work/mvnq -B -o compile`, which unpacks the AARs and makes R):
#   bash src/test/pending/idsdk-compile-check.sh OUTDIR [more files or folders]
#   -> compiles idsdk-core-files.txt + idsdk-fakes + stubs/lib + the welcome_sdk R.java; errors in OUTDIR.log
# Never run it while a Maven build of the same worktree runs (both write target/).
set -euo pipefail
WT=$(cd "$(dirname "$0")/../../.." && pwd)
R=~/.m2/repository/org/jetbrains
CCP=$R/kotlin/kotlin-compiler-embeddable/2.4.21/kotlin-compiler-embeddable-2.4.21.jar:$R/kotlin/kotlin-stdlib/2.4.21/kotlin-stdlib-2.4.21.jar:$R/kotlin/kotlin-reflect/2.4.21/kotlin-reflect-2.4.21.jar:$R/kotlin/kotlin-script-runtime/2.4.21/kotlin-script-runtime-2.4.21.jar:$R/kotlin/kotlin-daemon-embeddable/2.4.21/kotlin-daemon-embeddable-2.4.21.jar:$R/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/annotations/13.0/annotations-13.0.jar:$R/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
OUT=$1; shift
CP=${IDSDK_CP:-/tmp/idsdk-check-cp-$(basename "$WT").txt}  # one per worktree: the class path names its target/classes
if [ ! -s $CP ]; then
  (cd "$WT" && /work/mvnq -B -o -q dependency:build-classpath -Dmdep.outputFile=$CP.raw -Dmdep.includeScope=test)
  { tr ':' '\n' < $CP.raw | grep -v '\.aar$'; find "$WT/target/aar/main" -name '*.jar'; echo "$WT/target/classes"; } | paste -sd: > $CP
fi
cd "$WT/src/main/java"
FILES=$(for f in $(cat ../../test/pending/idsdk-core-files.txt); do [ -e "$f" ] && echo "$f"; done)
mkdir -p "$OUT"
java -Xmx3g -cp $CCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 -Xfriend-paths="$WT/target/classes" \
  -Xplugin=$R/kotlin/kotlin-serialization-compiler-plugin-embeddable/2.4.21/kotlin-serialization-compiler-plugin-embeddable-2.4.21.jar \
  -Xplugin=$R/kotlin/kotlin-compose-compiler-plugin-embeddable/2.4.21/kotlin-compose-compiler-plugin-embeddable-2.4.21.jar \
  -cp "$(cat $CP)" -d "$OUT" $FILES ../../test/pending/idsdk-fakes ../../../stubs/lib \
  "$WT/target/generated-sources/r/com/telrofen/welcome_sdk/R.java" "$@" > "$OUT.log" 2>&1 || true
echo "$(grep -c 'error:' "$OUT.log") errors (see $OUT.log)"
