#!/usr/bin/env bash
# Installs PostgreSQL when missing, starts its cluster, and creates the role and the databases that
# etl-config.xml names, each with schema.sql. Running it again does no harm.
set -euo pipefail
cd "$(dirname "$0")"

if ! dpkg -s postgresql >/dev/null 2>&1; then
    apt-get update
    apt-get install -y postgresql
fi

# The first cluster that Debian's tools list; the server runs as its owner, postgres.
read -r version cluster port status _ < <(pg_lsclusters -h | head -n 1)
if [ "$status" != "online" ]; then
    pg_ctlcluster "$version" "$cluster" start
fi

as_postgres() {
    runuser -u postgres -- psql -p "$port" -v ON_ERROR_STOP=1 -tAq "$@"
}

if [ -z "$(as_postgres -c "SELECT 1 FROM pg_roles WHERE rolname = 'etl'")" ]; then
    as_postgres -c "CREATE ROLE etl LOGIN PASSWORD 'etl'"
fi
for database in samsung_hq_emp production_one production_two; do
    if [ -z "$(as_postgres -c "SELECT 1 FROM pg_database WHERE datname = '$database'")" ]; then
        as_postgres -c "CREATE DATABASE $database OWNER etl"
    fi
    PGPASSWORD=etl PGOPTIONS="-c client_min_messages=warning" psql -h localhost -p "$port" -U etl -d "$database" -v ON_ERROR_STOP=1 -q -f schema.sql
done
