#!/usr/bin/env bash
# Installs (when absent) and starts MariaDB and Redis on this machine, then loads conf/sql/*.sql in name order.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v mariadbd >/dev/null || ! command -v redis-server >/dev/null; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server redis-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --dir /tmp
for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && redis-cli ping >/dev/null 2>&1 && break; sleep 1; done
for f in conf/sql/*.sql; do mariadb < "$f"; done
