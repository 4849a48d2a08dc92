#!/usr/bin/env bash
# Runs a command with the stand-ins up: the company's server (CompanyServer.java, http :80 and
# https :443 on 127.0.0.1) and the receipt printer (Printer.java, 127.0.0.1:9100), and stops them after.
# The app's hosts reach the server through target/stubs/hosts (-Djdk.net.hosts.file) and its https
# certificate through target/stubs/truststore.jks (-Djavax.net.ssl.trustStore); pom.xml passes both.
# Usage: bash stubs/with-stand-ins.sh <command...>
set -u
cd "$(dirname "$0")/.."
dir=target/stubs
mkdir -p "$dir"
hosts="recharge-portal.example weburl-lookup.example topup-service.example wallet-portal.example payments-portal.example paymethods.example api.example"
echo "127.0.0.1 $hosts" > "$dir/hosts"
if [ ! -f "$dir/truststore.jks" ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=recharge-portal.example \
    -ext "SAN=${san%,}" -keystore "$dir/keystore.jks" -storepass changeit -keypass changeit -noprompt >/dev/null
  keytool -exportcert -alias server -keystore "$dir/keystore.jks" -storepass changeit -file "$dir/server.crt" >/dev/null
  keytool -importcert -alias server -file "$dir/server.crt" -keystore "$dir/truststore.jks" -storepass changeit -noprompt >/dev/null
fi
: > "$dir/printer.bin"
java -Djava.awt.headless=true stubs/CompanyServer.java stubs/company-seed.txt "$dir/keystore.jks" changeit > "$dir/server.log" 2>&1 &
server=$!
java stubs/Printer.java 9100 "$dir/printer.bin" > "$dir/printer.log" 2>&1 &
printer=$!
trap 'kill $server $printer 2>/dev/null' EXIT
for i in $(seq 1 60); do
  grep -q CompanyServer "$dir/server.log" && grep -q Printer "$dir/printer.log" && break
  sleep 0.5
done
grep -q CompanyServer "$dir/server.log" || { echo "the server stand-in did not start:"; cat "$dir/server.log"; exit 1; }
"$@"
