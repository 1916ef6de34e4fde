#!/usr/bin/env bash
# Protocol build step (run by the pom's exec-maven-plugin): one FileDescriptorSet per .proto, no imports included,
# imports resolved from the proto root. usage: scripts/protoc.sh <protoc> <proto root> <desc root>
set -euo pipefail
protoc=$1
src=$2
out=$(realpath -m "$3")
chmod +x "$protoc"
rm -rf "$out"
mkdir -p "$out"
[ -d "$src" ] || exit 0
cd "$src"
find . -name '*.proto' | sed 's#^\./##' | sort | while read -r f; do
  mkdir -p "$out/$(dirname "$f")"
  "$protoc" --proto_path=. --descriptor_set_out="$out/${f%.proto}.desc" "$f"
done
