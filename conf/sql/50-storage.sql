-- Storage services (2): top-up, platform gift, reports, ids, name lookups, object savers, done counters,
-- one-off bits, server rows. Databases as common/db/DataSource names them for server 1: work (common),
-- userdb1 (game, also reached through TableMap) and web. The log writers (socketserver/log/asyn) write to
-- log1 with the statement their caller gives, so they need no table of their own here.

-- ---- work: top-up orders (TopupDao); every query filters on ServerId ----
CREATE TABLE IF NOT EXISTS work.UserTopup (
  OrderId VARCHAR(64) NOT NULL PRIMARY KEY,
  ServerId INT NOT NULL DEFAULT 0,
  PlatformId SMALLINT NOT NULL DEFAULT 0,
  AccountName VARCHAR(64) NULL,
  UserId BIGINT NOT NULL,
  NickName VARCHAR(64) NULL,
  Level SMALLINT NOT NULL DEFAULT 0,
  TopupId INT NOT NULL DEFAULT 0,
  TopupName VARCHAR(64) NULL,
  RealAmount FLOAT NOT NULL DEFAULT 0,
  Amount FLOAT NOT NULL DEFAULT 0,
  TopupTime DATETIME NOT NULL,
  Status INT NOT NULL DEFAULT 0,
  IsSuccess TINYINT(1) NOT NULL DEFAULT 0,
  KEY IX_UserTopup_Server (ServerId, TopupTime),
  KEY IX_UserTopup_UserId (UserId)
);

-- ---- work: UC platform gifts, one row per user and gift (UcPlatformDao REPLACEs it) ----
CREATE TABLE IF NOT EXISTS work.UcPlatformGift (
  UserId BIGINT NOT NULL,
  GiftId BIGINT NOT NULL,
  SendTime DATETIME NOT NULL,
  PRIMARY KEY (UserId, GiftId)
);

-- ---- work: user reports (ReportDao); report_group 1 complaint, 2 bug feedback ----
CREATE TABLE IF NOT EXISTS work.UserReport (
  Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  report_group INT NOT NULL,
  report_user_id BIGINT NOT NULL DEFAULT 0,
  report_user_name VARCHAR(64) NULL,
  report_tel VARCHAR(32) NULL,
  report_type INT NOT NULL DEFAULT 0,
  title VARCHAR(128) NULL,
  cause VARCHAR(255) NULL,
  content TEXT NULL,
  photo_url VARCHAR(255) NULL,
  target_user_id BIGINT NOT NULL DEFAULT 0,
  target_user_name VARCHAR(64) NULL,
  report_time DATETIME NULL,
  server_id INT NOT NULL DEFAULT 0,
  is_deal TINYINT(1) NOT NULL DEFAULT 0,
  KEY IX_UserReport_Time (report_time)
);

-- ---- work: DbCommonConfig (table declared in 40-storage-bans-keys.sql); the key DbCommonConfig reads itself ----
INSERT IGNORE INTO work.DbCommonConfig (ConfigKey, ConfigValue) VALUES ('Socket_SkipWriteBackLock', 'false');

-- ---- userdb1: id blocks (FenmeLorIdGenerator seeds one row per FenmeLorIdType itself) ----
CREATE TABLE IF NOT EXISTS userdb1.IDGenInfo_FenmeLor (
  Name VARCHAR(32) NOT NULL,
  StartId BIGINT NOT NULL,
  EndId BIGINT NOT NULL,
  Weight INT NOT NULL DEFAULT 1,
  Current BIGINT NOT NULL DEFAULT 0,
  Step INT NOT NULL DEFAULT 10,
  RemainCount BIGINT NOT NULL DEFAULT 0,
  DbName VARCHAR(32) NOT NULL DEFAULT 'all',
  WarnCount BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (Name, StartId)
);

-- ---- userdb1: characters (MyCharacterDao) and nickname lookups (Name2IdQuery; Users is declared in 10-server.sql) ----
CREATE TABLE IF NOT EXISTS userdb1.UserCharacter (
  UserId BIGINT NOT NULL PRIMARY KEY,
  NickName VARCHAR(64) NOT NULL,
  Sex SMALLINT NOT NULL DEFAULT 0,
  Level INT NOT NULL DEFAULT 1,
  KEY IX_UserCharacter_NickName (NickName)
);
ALTER TABLE userdb1.UserCharacter ADD COLUMN IF NOT EXISTS Sex SMALLINT NOT NULL DEFAULT 0 AFTER NickName,
  ADD COLUMN IF NOT EXISTS Level INT NOT NULL DEFAULT 1 AFTER Sex;
-- The seeded users' characters: 1001..1003 and 1009 at the starting level, 1004 the strong player.
REPLACE INTO userdb1.UserCharacter (UserId, NickName, Sex, Level) VALUES
  (1001, 'Aldo', 1, 1),
  (1002, 'Bea', 2, 1),
  (1003, 'Cato', 1, 1),
  (1004, 'Dara', 2, 30),
  (1009, 'Ivo', 1, 1);

-- ---- userdb1 (TableMap): object savers; ObjectSaver keeps text, ObjectSaverV2 serialized objects ----
CREATE TABLE IF NOT EXISTS userdb1.ObjectSaver (
  Id BIGINT NOT NULL,
  What VARCHAR(16) NOT NULL,
  Target VARCHAR(20) NOT NULL DEFAULT '',
  Data TEXT NULL,
  PRIMARY KEY (Id, What, Target)
);

CREATE TABLE IF NOT EXISTS userdb1.ObjectSaverV2 (
  Id BIGINT NOT NULL,
  What VARCHAR(16) NOT NULL,
  Target VARCHAR(20) NOT NULL DEFAULT '',
  Data BLOB NULL,
  PRIMARY KEY (Id, What, Target)
);

-- ---- userdb1 (TableMap): done counters; a weekly row counts until its Expiry ----
CREATE TABLE IF NOT EXISTS userdb1.DoneCounter_Weekly (
  Id BIGINT NOT NULL,
  What INT NOT NULL,
  Target VARCHAR(20) NOT NULL DEFAULT '',
  Count BIGINT NOT NULL DEFAULT 0,
  Expiry DATETIME NOT NULL,
  PRIMARY KEY (Id, What, Target)
);

CREATE TABLE IF NOT EXISTS userdb1.DoneCounter_LongTime (
  Id BIGINT NOT NULL,
  What INT NOT NULL,
  Target VARCHAR(20) NOT NULL DEFAULT '',
  Count BIGINT NOT NULL DEFAULT 0,
  PRIMARY KEY (Id, What, Target)
);

-- ---- userdb1 (TableMap): one-off bits, 64 flags per Step (BitsDao) ----
CREATE TABLE IF NOT EXISTS userdb1.OneOff_Timeless (
  Id BIGINT NOT NULL,
  Step INT NOT NULL,
  State BIT(64) NOT NULL DEFAULT 0,
  PRIMARY KEY (Id, Step)
);

CREATE TABLE IF NOT EXISTS userdb1.OneOff_Weekly (
  Id BIGINT NOT NULL,
  Step INT NOT NULL,
  State BIT(64) NOT NULL DEFAULT 0,
  PRIMARY KEY (Id, Step)
);

CREATE TABLE IF NOT EXISTS userdb1.OneOff_Custom (
  Id BIGINT NOT NULL,
  OneoffKey VARCHAR(32) NOT NULL COMMENT 'pkcompete, mail or carnival',
  Step INT NOT NULL,
  State BIT(64) NOT NULL DEFAULT 0,
  PRIMARY KEY (Id, OneoffKey, Step)
);

-- ---- web: one row per ext server (ExtServerDao upserts it by IP and Port) ----
CREATE TABLE IF NOT EXISTS web.Servers (
  IP VARCHAR(64) NOT NULL,
  Port INT NOT NULL,
  Name VARCHAR(64) NOT NULL DEFAULT '',
  LastHitDate DATETIME NULL,
  UserCount INT NOT NULL DEFAULT 0,
  MaxUserCount INT NOT NULL DEFAULT 0,
  OpenTime DATETIME NULL,
  IsTrueOpen INT NOT NULL DEFAULT 0,
  IsNew INT NOT NULL DEFAULT 0,
  IsOpen TINYINT(1) NOT NULL DEFAULT 0,
  NotOpenTips VARCHAR(255) NULL,
  TipsStart DATETIME NULL,
  TipsEnd DATETIME NULL,
  PRIMARY KEY (IP, Port)
);
