#!/usr/bin/env bash
# Runs pending ID SDK tests in a scratch build, before the SDK core joins: the classes of
# idsdk-compile-check.sh (core + screens + fakes) plus the pending tests and the replacement server.
# usage (in the worktree, after `bash src/test/pending/idsdk-compile-check.sh OUTDIR` passed):
#   bash src/test/pending/idsdk-scratch-test.sh OUTDIR TEST_FILE.kt... -- com.example.SomeTest...
set -euo pipefail
WT=$(cd "$(dirname "$0")/../../.." && pwd)
R=~/.m2/repository/org/jetbrains
CCP=$R/kotlin/kotlin-compiler-embeddable/2.4.21/kotlin-compiler-embeddable-2.4.21.jar:$R/kotlin/kotlin-stdlib/2.4.21/kotlin-stdlib-2.4.21.jar:$R/kotlin/kotlin-reflect/2.4.21/kotlin-reflect-2.4.21.jar:$R/kotlin/kotlin-script-runtime/2.4.21/kotlin-script-runtime-2.4.21.jar:$R/kotlin/kotlin-daemon-embeddable/2.4.21/kotlin-daemon-embeddable-2.4.21.jar:$R/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/annotations/13.0/annotations-13.0.jar:$R/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
OUT=$1; shift
FILES=(); while [ $# -gt 0 ] && [ "$1" != "--" ]; do FILES+=("$1"); shift; done; shift
CP="$OUT:$(cat /tmp/idsdk-check-cp-$(basename "$WT").txt)"
T=$OUT-tests; rm -rf "$T"; mkdir -p "$T"
# kotlinc only read the Java files of the check: javac compiles those that compile (fixpoint) into OUTDIR
(cd "$WT/src/main/java" && grep '\.java$' ../../test/pending/idsdk-core-files.txt > "$T.java.txt"
 while ! javac -Xmaxerrs 5000 -nowarn -encoding UTF-8 -proc:none -d "$OUT" -cp "$CP" $(cat "$T.java.txt") > "$T.javac.log" 2>&1; do
   grep error: "$T.javac.log" | cut -d: -f1 | sort -u > "$T.bad.txt"; [ -s "$T.bad.txt" ] || break
   echo "javac leaves out: $(tr '\n' ' ' < "$T.bad.txt")"; grep -vxFf "$T.bad.txt" "$T.java.txt" > "$T.j2" && mv "$T.j2" "$T.java.txt"
 done)
java -Xmx3g -cp $CCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
  -Xfriend-paths="$OUT,$WT/target/classes" -cp "$CP" -d "$T" "${FILES[@]}" "$WT/stubs/servers/idsdk" > "$T.log" 2>&1 || { grep error: "$T.log" | head -30; exit 1; }
echo "sdk=35" > "$T/robolectric.properties"
java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -cp "$T:$CP:$WT/target/test-classes" org.junit.runner.JUnitCore "$@"
