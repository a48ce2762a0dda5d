#!/usr/bin/env bash
# Installs Debian's MariaDB when it is missing, starts it and prepares what the plugin's default
# config.yml names: database `ultraban` on localhost:3306, root with an empty password over TCP.
set -euo pipefail

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi

if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start
fi

# The playerstates table holds two VARCHAR(8184) columns, which fit a row in a 3-byte character set.
mariadb -u root <<'SQL'
ALTER USER root@localhost IDENTIFIED VIA mysql_native_password USING PASSWORD('') OR unix_socket;
CREATE DATABASE IF NOT EXISTS ultraban CHARACTER SET utf8mb3 COLLATE utf8mb3_general_ci;
SQL
