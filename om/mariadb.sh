#!/usr/bin/env bash
# Prepares MariaDB for the OM back end: installs Debian's mariadb-server where it is absent,
# starts it when it is not running, and creates the database and user that config/om.properties names.
# Run as root; running it again changes nothing.
set -e
if ! command -v mariadbd >/dev/null 2>&1; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mysqladmin ping --silent >/dev/null 2>&1; then
	service mariadb start
	for i in $(seq 30); do
		mysqladmin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS om CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'om'@'localhost' IDENTIFIED BY 'om';
CREATE USER IF NOT EXISTS 'om'@'127.0.0.1' IDENTIFIED BY 'om';
GRANT ALL PRIVILEGES ON om.* TO 'om'@'localhost';
GRANT ALL PRIVILEGES ON om.* TO 'om'@'127.0.0.1';
SQL
