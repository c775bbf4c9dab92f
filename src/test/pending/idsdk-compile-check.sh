#!/usr/bin/env bash
# usage: kc.sh OUTDIR file-or-dir...   (compiles with the worktree's classpath; Java files are read as sources)
R=~/.m2/repository/org/jetbrains
CCP=$R/kotlin/kotlin-compiler-embeddable/2.4.21/kotlin-compiler-embeddable-2.4.21.jar:$R/kotlin/kotlin-stdlib/2.4.21/kotlin-stdlib-2.4.21.jar:$R/kotlin/kotlin-reflect/2.4.21/kotlin-reflect-2.4.21.jar:$R/kotlin/kotlin-script-runtime/2.4.21/kotlin-script-runtime-2.4.21.jar:$R/kotlin/kotlin-daemon-embeddable/2.4.21/kotlin-daemon-embeddable-2.4.21.jar:$R/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$R/annotations/13.0/annotations-13.0.jar:$R/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar
OUT=$1; shift
mkdir -p $OUT
java -Xmx4g -cp $CCP org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
  -Xplugin=$R/kotlin/kotlin-serialization-compiler-plugin-embeddable/2.4.21/kotlin-serialization-compiler-plugin-embeddable-2.4.21.jar \
  -Xplugin=$R/kotlin/kotlin-compose-compiler-plugin-embeddable/2.4.21/kotlin-compose-compiler-plugin-embeddable-2.4.21.jar \
  -cp $(cat /tmp/idsdk-cp.txt):/work/wt/idsdk/target/classes -d $OUT "$@"
# usage (from src/main/java): bash ../../test/pending/idsdk-compile-check.sh /tmp/out $(cat ../../test/pending/idsdk-core-files.txt) ../../test/pending/idsdk-fakes ../../../stubs/lib/com/hbisoft ../../../stubs/lib/dev
# needs /tmp/idsdk-cp.txt: mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=/tmp/idsdk-cp.txt -Dmdep.includeScope=test
