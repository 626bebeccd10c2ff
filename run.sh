#!/usr/bin/env bash
# Starts the stand-ins and the MIDlet in MicroEmulator, all on this machine:
#   stubs/GameServer.java  the game server (port 7700) and the update page (HTTP proxy port 7701)
#   MicroEmulator          the MIDP host, window org.microemu.app.Main (HEADLESS=1: org.microemu.app.Headless)
# Usage: ./run.sh [script-file]   Lines typed here are sent to the client (see stubs/GameServer.java).
set -e
cd "$(dirname "$0")"
mvn -q package -DskipTests
mvn -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
host=org.microemu.app.Main
[ -n "$HEADLESS" ] && host=org.microemu.app.Headless
# The emulator starts once the server below is listening; file.encoding is the phones' default.
(sleep 5; exec java -Dfile.encoding=ISO-8859-1 -Dgame.server=socket://localhost:7700 -Dhttp.proxyHost=localhost -Dhttp.proxyPort=7701 \
  -cp "$(cat target/classpath.txt):target/classes" $host --resizableDevice 240 320 main.GameMidlet > target/emulator.log 2>&1) &
emulator=$!
trap 'kill $emulator 2>/dev/null' EXIT
java stubs/GameServer.java --port 7700 --http 7701 --page stubs/version.html "$@"
