#!/usr/bin/env bash
# Starts what the program and its tests need on this machine. Idempotent: safe to run again.
# The schema is loaded into a new database; with --reload all tables are dropped and recreated.
set -euo pipefail
cd "$(dirname "$0")/.."

DB_NAME=brcb
DB_USER=brcb
DB_PASSWORD=brcb
SCHEMA=src/main/resources/schema.sql

# --- PostgreSQL: server, role, database, schema ---
start_postgres() {
    if ! command -v pg_ctlcluster >/dev/null 2>&1 || ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
        apt-get update -qq
        DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
    fi
    local ver cluster
    read -r ver cluster _ < <(pg_lsclusters -h | head -n 1) || true
    if [ -z "${ver:-}" ]; then
        ver=$(ls /usr/lib/postgresql | sort -n | tail -n 1)
        cluster=main
        pg_createcluster "$ver" "$cluster" >/dev/null
    fi
    if ! pg_lsclusters -h | awk -v v="$ver" -v c="$cluster" '$1==v && $2==c {print $4}' | grep -q online; then
        pg_ctlcluster "$ver" "$cluster" start
    fi
    for _ in $(seq 1 30); do
        su postgres -c "psql -qtAc 'select 1'" >/dev/null 2>&1 && break
        sleep 1
    done
    su postgres -c "psql -qtAc \"select 1 from pg_roles where rolname='$DB_USER'\"" | grep -q 1 ||
        su postgres -c "psql -qc \"create role $DB_USER login password '$DB_PASSWORD'\""
    su postgres -c "psql -qtAc \"select 1 from pg_database where datname='$DB_NAME'\"" | grep -q 1 ||
        su postgres -c "psql -qc \"create database $DB_NAME owner $DB_USER\""
    if [ "${1:-}" = "--reload" ] || [ -z "$(PGPASSWORD=$DB_PASSWORD psql -qtA -h localhost -U "$DB_USER" -d "$DB_NAME" \
            -c "select to_regclass('public.order')")" ]; then
        PGPASSWORD=$DB_PASSWORD psql -q -v ON_ERROR_STOP=1 -h localhost -U "$DB_USER" -d "$DB_NAME" -f "$SCHEMA" >/dev/null
    fi
    echo "postgresql $ver/$cluster: database $DB_NAME ready"
}

# --- Redis: server on the default port ---
start_redis() {
    if ! command -v redis-server >/dev/null 2>&1; then
        apt-get update -qq
        DEBIAN_FRONTEND=noninteractive apt-get install -y -qq redis-server >/dev/null
    fi
    redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --save "" --appendonly no >/dev/null
    for _ in $(seq 1 30); do
        redis-cli ping >/dev/null 2>&1 && break
        sleep 1
    done
    echo "redis-server ready"
}

start_postgres "$@"
start_redis
