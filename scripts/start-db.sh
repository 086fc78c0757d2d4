#!/usr/bin/env bash
# Installiert PostgreSQL, wo es fehlt, startet Debians Cluster und legt die Anmeldung portal
# (Passwort portal) und die Datenbank $1 an (Standard portal_test), soweit es sie noch nicht gibt.
set -e
db=${1:-portal_test}
compgen -G '/usr/lib/postgresql/*/bin/postgres' >/dev/null ||
	{ apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql; }
read -r ver cluster _ < <(pg_lsclusters -h | head -n 1)
pg_ctlcluster "$ver" "$cluster" status >/dev/null || pg_ctlcluster "$ver" "$cluster" start
pg() { runuser -u postgres -- "$@"; }
pg psql -tAc '\du portal' | grep -q portal || pg psql -qc "create role portal login password 'portal'"
pg psql -lqtA | cut -d'|' -f1 | grep -qx "$db" || pg createdb -O portal "$db"
