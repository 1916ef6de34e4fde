-- CD keys, user and IP bans, whitelist and bad words (common/cdKey, common/userstate, common/whitelist,
-- common/badword). Databases as common/db/DataSource names them for server 1: work (common), userdb1 (game,
-- also reached through TableMap), log1 (log), and `as`, the first pool the host opens (DbManager.instance()).

-- ---- work: CD-key bags and keys (CdKeyDao) ----
CREATE TABLE IF NOT EXISTS work.CdKeyBag (
  Active BIGINT NOT NULL PRIMARY KEY,
  Platform VARCHAR(255) NOT NULL DEFAULT '' COMMENT 'platform ids joined by #, e.g. 1#3',
  Name VARCHAR(64) NOT NULL DEFAULT '',
  Type INT NOT NULL COMMENT 'MediaCardType: 1 protected, 2 private, 3 public',
  TypeParam VARCHAR(64) NOT NULL DEFAULT '',
  Bonus VARCHAR(1024) NOT NULL DEFAULT '' COMMENT 'itemId:count joined by #',
  Start DATETIME NULL,
  Expired DATETIME NULL,
  PublicCode VARCHAR(32) NULL,
  PublicUseCount INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS work.CdKey (
  Active BIGINT NOT NULL,
  Batch BIGINT NOT NULL,
  Id BIGINT NOT NULL,
  CdKey VARCHAR(32) NOT NULL COMMENT 'the code handed out, e.g. 05-3-000v8',
  HasUsed TINYINT NOT NULL DEFAULT 0,
  UseAccount VARCHAR(64) NULL,
  UseId BIGINT NULL,
  UseTime DATETIME NULL,
  Alloc TINYINT(1) NOT NULL DEFAULT 0,
  Allocer INT NOT NULL DEFAULT -1 COMMENT 'EPlatform id of the allocator, -1 none',
  PRIMARY KEY (Active, Batch, Id),
  UNIQUE KEY UK_CdKey (CdKey)
);

-- ---- work: login whitelist (WhiteNameDao); one row per WhiteType, 0 minutes = open to all ----
CREATE TABLE IF NOT EXISTS work.WhiteName (
  WhiteTypeId SMALLINT NOT NULL PRIMARY KEY COMMENT '1 IP, 2 account',
  WhiteValue TEXT NULL COMMENT 'values joined by #',
  AutoOpenMinutes INT NOT NULL DEFAULT 0
);
INSERT IGNORE INTO work.WhiteName (WhiteTypeId, WhiteValue, AutoOpenMinutes) VALUES (1, '', 0), (2, '', 0);

-- ---- work: the forbidden-words file under ExtraConfigPath (AcChatFilters) ----
CREATE TABLE IF NOT EXISTS work.DbCommonConfig (
  ConfigKey VARCHAR(64) NOT NULL PRIMARY KEY,
  ConfigValue VARCHAR(1024) NULL
);
INSERT IGNORE INTO work.DbCommonConfig (ConfigKey, ConfigValue) VALUES ('Socket_ForbiddenWords', 'forbiddenWords.txt');

-- ---- as (default pool): words added at run time, reloaded by the key forbiddenword ----
CREATE TABLE IF NOT EXISTS `as`.ForbiddenWords (
  Word VARCHAR(64) NOT NULL PRIMARY KEY
);

-- ---- userdb1: user bans (UserStateDao) ----
CREATE TABLE IF NOT EXISTS userdb1.ProblemUsersNew (
  UserId BIGINT NOT NULL,
  State SMALLINT NOT NULL COMMENT 'State bit: 1 forbid speak, 2 freeze',
  AccountName VARCHAR(64) NULL,
  Platform INT NOT NULL DEFAULT 0,
  NickName VARCHAR(64) NULL,
  StartDateTime DATETIME NOT NULL,
  EndDateTime DATETIME NOT NULL,
  LatestHandler VARCHAR(64) NULL,
  Cause VARCHAR(255) NULL,
  HandType SMALLINT NOT NULL DEFAULT 1 COMMENT '0 by account, 1 by user id',
  PRIMARY KEY (UserId, State)
);

CREATE TABLE IF NOT EXISTS userdb1.ChangeUserState (
  Id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  UserId BIGINT NOT NULL,
  Platform INT NOT NULL DEFAULT 0,
  AccountName VARCHAR(64) NULL,
  NickName VARCHAR(64) NULL,
  OperateId INT NOT NULL,
  ChangeDate DATETIME NOT NULL,
  Handler VARCHAR(64) NULL,
  Cause VARCHAR(255) NULL,
  HandType SMALLINT NOT NULL DEFAULT 1,
  KEY IX_ChangeUserState_UserId (UserId)
);

-- The bans also set and clear their bits in userdb1.Users.State (table declared in 10-server.sql).

-- ---- userdb1 (through TableMap) and log1: IP bans (IpStateDao) ----
CREATE TABLE IF NOT EXISTS userdb1.ProblemIpsNew (
  Ip VARCHAR(64) NOT NULL,
  State SMALLINT NOT NULL,
  StartDateTime DATETIME NOT NULL,
  EndDateTime DATETIME NOT NULL,
  LatestHandler VARCHAR(64) NULL,
  Cause VARCHAR(255) NULL,
  PRIMARY KEY (Ip, State)
);

CREATE TABLE IF NOT EXISTS log1.ChangeIpState (
  Id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  Ip VARCHAR(64) NOT NULL,
  OperateId INT NOT NULL,
  ChangeDate DATETIME NOT NULL,
  Handler VARCHAR(64) NULL,
  Cause VARCHAR(255) NULL
);
