#!/usr/bin/env bash
# Creates the role and the database compta when they are missing, then loads the schema. Run as root.
set -e
cd "$(dirname "$0")"
runuser -u postgres -- psql -qc "DO \$\$ BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'compta')
    THEN CREATE ROLE compta LOGIN PASSWORD 'compta'; END IF; END \$\$;"
runuser -u postgres -- psql -tAc "SELECT 1 FROM pg_database WHERE datname = 'compta'" | grep -q 1 \
    || runuser -u postgres -- createdb -O compta compta
PGPASSWORD=compta PGOPTIONS="-c client_min_messages=warning" psql -q -v ON_ERROR_STOP=1 -h localhost -U compta -d compta -f src/main/resources/schema.sql
