-- Admin reload commands: the rows Cmd_Reloader <key> dboutput writes (socketserver/reload/CommonReloaders), in
-- work, the common database. work.DbCommonConfig, read by the define#dbcommonconfig reload, is declared once in
-- 40-storage-bans-keys.sql.
CREATE TABLE IF NOT EXISTS work.AZ_ExtReloadInfos (
  ReloadKey VARCHAR(64) NOT NULL COMMENT 'reload key, e.g. define or server',
  ReloadParam VARCHAR(128) NOT NULL COMMENT 'reload name passed as the second argument, e.g. core#scenedefine',
  Description VARCHAR(255) NOT NULL DEFAULT '',
  PRIMARY KEY (ReloadKey, ReloadParam)
);
