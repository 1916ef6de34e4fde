-- Battle NPCs kept across restarts (ext/local/core/scene/MySceneNpcDao): one row per battle NPC context
-- (MonstObject) at shutdown, read back at the next start. Game database of server 1: userdb1.
CREATE TABLE IF NOT EXISTS userdb1.SceneBattleNpc (
  Id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  CreatorId BIGINT NOT NULL COMMENT 'user who refreshed it, 0 for the server',
  BtlNpcId INT NOT NULL COMMENT 'battleNpc id of core/battleNpc.xml',
  ChallengeCount INT NOT NULL DEFAULT 0,
  DeadFightCount INT NOT NULL DEFAULT 0 COMMENT 'battles won against it'
);

-- Tasks (ext/local/core/task/MyTaskLocal): each user's tasks in progress with the script step each is at, and the
-- NPC defines (core/npc.xml) each task script holds. User 1001 has task 1 at script 1, which holds NPC 5 (Herbalist).
CREATE TABLE IF NOT EXISTS userdb1.UserTask (
  UserId BIGINT NOT NULL,
  TaskId INT NOT NULL,
  ScriptId SMALLINT NOT NULL COMMENT 'script step the task is at',
  PRIMARY KEY (UserId, TaskId)
);
CREATE TABLE IF NOT EXISTS userdb1.TaskScriptNpc (
  TaskId INT NOT NULL,
  ScriptId SMALLINT NOT NULL,
  NpcId INT NOT NULL COMMENT 'npc id of core/npc.xml',
  PRIMARY KEY (TaskId, ScriptId, NpcId)
);
REPLACE INTO userdb1.UserTask (UserId, TaskId, ScriptId) VALUES (1001, 1, 1);
REPLACE INTO userdb1.TaskScriptNpc (TaskId, ScriptId, NpcId) VALUES (1, 1, 5);
