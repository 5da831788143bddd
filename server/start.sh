#!/usr/bin/env bash
# Starts the Parse Server that the app's manifest names (com.parse.SERVER_URL,
# http://127.0.0.1:1337/parse/) on PostgreSQL 15, and waits until it answers.
# Stop it with: kill "$(cat server/parse-server.pid)"
set -e
cd "$(dirname "$0")"
pg_ctlcluster 15 main start 2>/dev/null || pg_ctlcluster 15 main status >/dev/null
sql() { su postgres -c "psql -tAc \"$1\""; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname='parse'")" = 1 ] || sql "CREATE ROLE parse LOGIN PASSWORD 'parse'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname='parse'")" = 1 ] || sql "CREATE DATABASE parse OWNER parse"
npm ci --no-audit --no-fund --loglevel=error
# The master key is local, for seeding from this machine only.
nohup node_modules/.bin/parse-server --appId YOUR_PARSE_APPLICATION_ID \
  --clientKey YOUR_PARSE_CLIENT_KEY --masterKey LOCAL_MASTER_KEY \
  --databaseURI postgres://parse:parse@127.0.0.1:5432/parse \
  --host 127.0.0.1 --port 1337 --mountPath /parse --serverURL http://127.0.0.1:1337/parse \
  > parse-server.log 2>&1 &
echo $! > parse-server.pid
for i in $(seq 60); do
  curl -sf http://127.0.0.1:1337/parse/health | grep -q ok && exit 0
  sleep 1
done
cat parse-server.log
exit 1
