#!/usr/bin/env bash
# Starts server 1 with the configuration in the repository (conf/server.xml): MariaDB and Redis with the schema and
# seed rows of conf/sql (scripts/services.sh, which creates them when absent), the build (classes and the protocol
# .desc files), then the host in the foreground until Ctrl-C. BUILD_DIR (default target) is the build folder.
set -euo pipefail
cd "$(dirname "$0")/.."
BUILD_DIR=$(realpath -m "${BUILD_DIR:-target}")
scripts/services.sh
mvn -q -B -DbuildDir="$BUILD_DIR" compile dependency:build-classpath -Dmdep.outputFile="$BUILD_DIR/classpath.txt"
exec java -Dfenmelor.pbDescDir="$BUILD_DIR/protocol/desc/" -cp "$BUILD_DIR/classes:$(cat "$BUILD_DIR/classpath.txt")" \
  com.baitian.mobileserver.MobileServer conf/server.xml
