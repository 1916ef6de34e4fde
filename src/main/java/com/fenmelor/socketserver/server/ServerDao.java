/*
 * Reads server definitions from the AS database, and writes and reads liveness rows in the web
 * database's Servers4Purpose table. Heartbeat and shutdown both upsert this server's row with its
 * current addresses, user counts and an access-denied flag. loadServerSetMap reads back the rows
 * that are recent and not denied and groups them by purpose into ServerSet objects.
 */
package com.fenmelor.socketserver.server;

import com.baitian.mobileserver.config.ConfigData;
import com.baitian.mobileserver.servercomponent.ServerComponent;
import com.fenmelor.common.db.DataSource;
import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.extension.ServerEngine;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class ServerDao
{
	protected static final String SelectServerDefines = "SELECT * FROM AS_ServersDefine";

	protected static final String SelectServerDefine = "SELECT * FROM AS_ServersDefine Where Id = ?";
	/** 心跳SQL，参数：服务器ID,名称,服务目的,外IP,外Port,本IP,本Port,在线人数,可容纳人数,(关闭)不允许访问 */
	protected static final String HEARTBEAT_SQL = "INSERT INTO Servers4Purpose"
			+ "(ServerId,ServerName"
			+ ",ServerPurposes,ExternalIP,ExternalPort,InnerIP,InnerPort,LastHitDate,UserCount,MaxUserCount,AccessDenied)"
			+ "VALUES(?,?"
			+ ",?,?,?,?,?,NOW(),?,?,?)"
			+ " ON DUPLICATE KEY UPDATE"
			+ " ServerPurposes=VALUES(ServerPurposes)"
			+ ",ExternalIP=VALUES(ExternalIP)"
			+ ",ExternalPort=VALUES(ExternalPort)"
			+ ",InnerIP=VALUES(InnerIP)"
			+ ",InnerPort=VALUES(InnerPort)"
			+ ",LastHitDate=NOW()"
			+ ",UserCount=VALUES(UserCount)"
			+ ",MaxUserCount=VALUES(MaxUserCount)"
			+ ",AccessDenied=VALUES(AccessDenied)";

	/** 刷新服务节点SQL，参数：超时秒数,服务器ID */
	protected static final String Refresh_ServerPurpose = "SELECT * FROM Servers4Purpose"
			+ " WHERE AccessDenied=0"
			+ " AND TIMEDIFF(NOW(),LastHitDate)<=?"
			+ " AND ServerId=?";

	public static void purposeHeartbeat()
	{
		update(false);
	}

	public static void purposeShutdown()
	{
		update(true);
	}

	/**
	 * Heartbeat and shutdown send the same upsert and differ only in the last parameter. On
	 * shutdown AccessDenied becomes 1, and because the refresh query requires AccessDenied=0, the
	 * row drops out of refreshes at once instead of waiting for LastHitDate to age.
	 */
	private static void update(boolean shutdown)
	{
		// The order must match the placeholders of HEARTBEAT_SQL. LastHitDate is not in this array
		// because the SQL sets it with NOW().
		Object[] paramsList =  {
				ServerEngine.instance.getServerId(),
				ServerEngine.instance.getServerName(),
				
				SocketServerLocal.instance().getLocalServerPurposes(),
				ServerEngine.instance.getServerIP(),
				ServerEngine.instance.getServerPort(),
				SocketServerLocal.instance().getSocketServerRemoteServiceIP(),
				SocketServerLocal.instance().getSocketServerRemoteServicePort(),
				ServerEngine.instance.getCurUserCount(true),
				ServerComponent.instance().getMaxUserCount(),
				shutdown ? 1 : 0
		};
		DataSource.getInstance().getWebDb().executeCommandEx(ServerDao.HEARTBEAT_SQL, paramsList);
	}

	public static List<ServerDefine> loadServerDefines()
	{
		return DataSource.getInstance().getAsDb().executeQuery_ObjectListEx(SelectServerDefines, ServerDefine::new);
	}

	public static ServerDefine loadServerDefine()
	{
		// Looks up the single row whose Id equals this process's configured SERVER_ID.
		Object[] param = { ConfigData.SERVER_ID.value };
		return (ServerDefine) DataSource.getInstance().getAsDb().executeScalarObjectEx(SelectServerDefine, param, ServerDefine::new);
	}

	public static EnumMap<ServerPurpose, ServerSet> loadServerSetMap(int serverId)
	{
		// Only rows that match the given serverId, are not access-denied, and have a LastHitDate
		// within ALIVE_SEC of now are returned.
		ArrayList<ServerInfo> serverInfoList = DataSource.getInstance().getWebDb()
				.executeQuery_ObjectListEx(Refresh_ServerPurpose, new Object[] { ServerProvider.ALIVE_SEC, serverId }, ServerInfo.builder);
		EnumMap<ServerPurpose, ServerSet> tmpMap = new EnumMap<ServerPurpose, ServerSet>(ServerPurpose.class);
		for (ServerInfo serverInfo : serverInfoList)
		{
			// A server listed under several purposes is added to each of those purposes' sets, so
			// the same ServerInfo can sit in more than one ServerSet.
			for (ServerPurpose serverPurpose : serverInfo.serverPurposes)
			{
				ServerSet serverSet = tmpMap.get(serverPurpose);
				// Sets are created only when a server needs one, so a purpose with no live server
				// has no key in the returned map and get returns null for it.
				if (serverSet == null)
				{
					serverSet = new ServerSet(serverPurpose);
					tmpMap.put(serverSet.serverPurpose, serverSet);
				}
				serverSet.addServer(serverInfo);
			}
		}
		return tmpMap;
	}
}
