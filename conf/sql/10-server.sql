-- Server 1: its define row, the purpose heartbeat table and the users that may log in.
-- Every address is this machine. Idempotent: the seed rows are REPLACEd.

-- ServerSchedule.init / ServerConfig read this row (SELECT * ... WHERE Id=SERVER_ID) into ConfigData.
CREATE TABLE IF NOT EXISTS `as`.AS_ServersDefine (
  Id INT NOT NULL PRIMARY KEY,
  Name VARCHAR(64) NOT NULL,
  ExtIp VARCHAR(64) NULL,
  ExtInnerIp VARCHAR(64) NULL,
  ExtPort INT NOT NULL DEFAULT 0,
  ExtRmiPort INT NOT NULL DEFAULT 0,
  VoiceIp VARCHAR(64) NULL,
  VoiceInnerIp VARCHAR(64) NULL,
  VoicePort INT NOT NULL DEFAULT 0,
  VoiceRmiPort INT NOT NULL DEFAULT 0,
  BackstagePort INT NOT NULL DEFAULT 0,
  AdminPort INT NOT NULL DEFAULT 0,
  VoiceAdminPort INT NOT NULL DEFAULT 0,
  MaxUserCount INT NOT NULL DEFAULT 0,
  Review INT NOT NULL DEFAULT 0,
  AndroidName VARCHAR(64) NULL,
  IOSName VARCHAR(64) NULL
);
-- ExtPort is the client port of conf/server.xml (<Listen port>).
REPLACE INTO `as`.AS_ServersDefine (Id, Name, ExtIp, ExtInnerIp, ExtPort, ExtRmiPort, VoiceIp, VoiceInnerIp, VoicePort,
  VoiceRmiPort, BackstagePort, AdminPort, VoiceAdminPort, MaxUserCount, Review, AndroidName, IOSName)
VALUES (1, 'server1', '127.0.0.1', '127.0.0.1', 9301, 9302, '127.0.0.1', '127.0.0.1', 9311,
  9312, 9304, 9303, 9313, 1000, 0, 'server1', 'server1');

-- One heartbeat row per server process (ServerDao.HEARTBEAT_SQL inserts, ServerProvider reads live rows).
CREATE TABLE IF NOT EXISTS web.Servers4Purpose (
  ServerId INT NOT NULL,
  ServerName VARCHAR(64) NOT NULL,
  ServerPurposes VARCHAR(64) NOT NULL DEFAULT '',
  ExternalIP VARCHAR(64) NULL,
  ExternalPort INT NOT NULL DEFAULT 0,
  InnerIP VARCHAR(64) NULL,
  InnerPort INT NOT NULL DEFAULT 0,
  LastHitDate DATETIME NOT NULL,
  UserCount INT NOT NULL DEFAULT 0,
  MaxUserCount INT NOT NULL DEFAULT 0,
  AccessDenied TINYINT NOT NULL DEFAULT 0,
  PRIMARY KEY (ServerId, ServerName)
);

-- The users (login reads UserId, PlatForm, UserAccount, State; UserStateService.ban ORs its bit into State:
-- 1 forbid speak, 2 freeze). Another area's file declares the table too; the column is added if it came first.
CREATE TABLE IF NOT EXISTS userdb1.Users (
  UserId BIGINT NOT NULL PRIMARY KEY,
  PlatForm SMALLINT NOT NULL DEFAULT 0,
  UserAccount VARCHAR(64) NOT NULL DEFAULT '',
  State SMALLINT NOT NULL DEFAULT 0,
  KEY IX_Users_UserAccount (UserAccount)
);
ALTER TABLE userdb1.Users ADD COLUMN IF NOT EXISTS PlatForm SMALLINT NOT NULL DEFAULT 0 AFTER UserId;
-- 1001..1004 log in (1004 is the strong player, its character in 50-storage.sql); 1009 is frozen (State 2) and is refused.
REPLACE INTO userdb1.Users (UserId, PlatForm, UserAccount, State) VALUES
  (1001, 1, 'player1001', 0),
  (1002, 1, 'player1002', 0),
  (1003, 1, 'player1003', 0),
  (1004, 1, 'player1004', 0),
  (1009, 1, 'player1009', 2);
