-- Battle NPCs kept across restarts (ext/local/core/scene/MySceneNpcDao): one row per battle NPC context
-- (MonstObject) at shutdown, read back at the next start. Game database of server 1: userdb1.
CREATE TABLE IF NOT EXISTS userdb1.SceneBattleNpc (
  Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CreatorId BIGINT NOT NULL COMMENT 'user who refreshed it, 0 for the server',
  BtlNpcId INT NOT NULL COMMENT 'battleNpc id of core/battleNpc.xml',
  ChallengeCount INT NOT NULL DEFAULT 0,
  DeadFightCount INT NOT NULL DEFAULT 0 COMMENT 'battles won against it'
);
