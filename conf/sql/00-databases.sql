-- Databases of server 1 and the account the server and the tests log in with (this machine only).
CREATE DATABASE IF NOT EXISTS `as`;
CREATE DATABASE IF NOT EXISTS web;
CREATE DATABASE IF NOT EXISTS work;
CREATE DATABASE IF NOT EXISTS userdb1;
CREATE DATABASE IF NOT EXISTS log1;
CREATE DATABASE IF NOT EXISTS history;
CREATE USER IF NOT EXISTS 'fenmelor'@'localhost' IDENTIFIED BY 'fenmelor';
CREATE USER IF NOT EXISTS 'fenmelor'@'127.0.0.1' IDENTIFIED BY 'fenmelor';
GRANT ALL ON *.* TO 'fenmelor'@'localhost';
GRANT ALL ON *.* TO 'fenmelor'@'127.0.0.1';
