#!/usr/bin/env bash
# Starts the gateway with all it needs: PostgreSQL with the schema, redis-server, the stand-ins, then the program.
# Its arguments go to the program's JVM, e.g. -DCRON_CHECK_ORDER="0 */2 * * * ?".
set -euo pipefail
cd "$(dirname "$0")/.."
bash bin/services.sh
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
JAVA="java --add-exports java.base/sun.net.ftp=ALL-UNNAMED -cp $CP"
$JAVA stubs.StandInLauncher > target/stand-ins.log 2>&1 &
trap 'kill $! 2>/dev/null' EXIT
sleep 5
$JAVA "$@" com.norlaro.brcb.gateway.GatewayServlet
