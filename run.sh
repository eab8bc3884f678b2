#!/usr/bin/env bash
# Starts the mod in the stand-in host (stubs/): builds it, then runs the launcher with the given
# players and options, reading the lines to type from standard input.
#   printf '/almamision minecraft:zombie 5\n' | ./run.sh Steve
set -e
cd "$(dirname "$0")"
mvn -B -q -DskipTests package >&2
exec java -cp "mod/target/dorbeno-1.0.0.jar:$(cat mod/target/classpath.txt)" standin.Launcher "$@"
