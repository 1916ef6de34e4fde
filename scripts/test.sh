#!/usr/bin/env bash
# Build and test: starts MariaDB and Redis (installing them when absent), then runs the Maven build with its tests.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/services.sh
mvn -B verify "$@"
