#!/usr/bin/env bash
# The text client: scripts/client.sh [host] [port] (default 127.0.0.1 9301), using the build of scripts/start.sh
# (same BUILD_DIR). Input lines: "login <userId>" first, then "<extensionId> <cmd> field=value ..." (ids decimal or
# 0x..), "quit" or end of input to close. Every reply and push is printed as "< ext/cmd NAME status=.. {fields}".
set -euo pipefail
cd "$(dirname "$0")/.."
BUILD_DIR=$(realpath -m "${BUILD_DIR:-target}")
[ -f "$BUILD_DIR/classpath.txt" ] || mvn -q -B -DbuildDir="$BUILD_DIR" compile dependency:build-classpath -Dmdep.outputFile="$BUILD_DIR/classpath.txt"
exec java -cp "$BUILD_DIR/classes:$(cat "$BUILD_DIR/classpath.txt")" com.baitian.mobileserver.client.MobileClient \
  "${1:-127.0.0.1}" "${2:-9301}" conf/protocol/cmd/ "$BUILD_DIR/protocol/desc/"
