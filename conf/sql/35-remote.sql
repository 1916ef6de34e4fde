-- The remote service between servers: the two server processes of server 1 on this machine, the Ext
-- server (conf/server.xml) and the Voice server (conf/server-voice.xml), each with its row in web.Servers4Purpose
-- (table in 10-server.sql). The ports are those of the as.AS_ServersDefine row: client port outside, the remote
-- service port inside. Each running server keeps its own row fresh (ServerDao.purposeHeartbeat); a row counts as
-- live only while its LastHitDate is recent, so these seed rows start out old. INSERT IGNORE keeps a live row.
INSERT IGNORE INTO web.Servers4Purpose (ServerId, ServerName, ServerPurposes, ExternalIP, ExternalPort, InnerIP,
  InnerPort, LastHitDate, UserCount, MaxUserCount, AccessDenied) VALUES
  (1, 'server1', 'Ext', '127.0.0.1', 9301, '127.0.0.1', 9302, '2000-01-01 00:00:00', 0, 1000, 0),
  (1, 'server1-Voice', 'Voice', '127.0.0.1', 9311, '127.0.0.1', 9312, '2000-01-01 00:00:00', 0, 1000, 0);
