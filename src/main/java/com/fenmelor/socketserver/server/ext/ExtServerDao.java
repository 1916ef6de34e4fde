/*
 * Records the status of servers in the Servers table of the web database, each row addressed by IP
 * and port. The startup, shutdown, heartbeat, open-status and tips writes are upserts. Each one
 * inserts a row and, on a duplicate key, updates a subset of its columns, so every parameter array
 * repeats the update values after the insert values, in placeholder order. The IsNew flag is read
 * and written with its own statements. The two list methods send one batch per call, and none of
 * these methods reference the key and op string constants.
 */
package com.fenmelor.socketserver.server.ext;

import com.fenmelor.common.db.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExtServerDao {
	public static final String OPERATOR_KEY = "op";
	public static final String SERVER_IP_KEY = "ip";
	public static final String SERVER_PORT_KEY = "port";
	public static final String USER_COUNT_KEY = "count";
	public static final String USER_MAX_COUNT_KEY = "maxcount";
	public static final String REASON_KEY = "reason";
	public static final String SERVER_ID_KEY = "serverId";
	public static final String IS_NEW = "isNew";
	public static final String OPEN_TIME = "opentime";
	
	public static final String OP_STARTUP = "1";
	public static final String OP_SHUTDOWN = "2";
	public static final String OP_UPDATE = "3";
	public static final String OP_IS_OPEN = "4"; //判断服务器是否开启
	/**
	 * Shared instance; the class holds no mutable state, and every method reaches the web database
	 * through DataSource.
	 */
	public static ExtServerDao instance = new ExtServerDao();

	private String START_UP_SERVER = "INSERT INTO Servers(`IP`, `Port`, `Name`, `LastHitDate`, `UserCount`, `MaxUserCount`, `OpenTime`, `IsTrueOpen`) VALUES(?,?,?,?,?,?,?,?)"
			+ " ON DUPLICATE KEY UPDATE `LastHitDate`=?, `UserCount`=?, `MaxUserCount`=?, `OpenTime`=?, `IsTrueOpen`=?";
	private String SHUT_DOWN_SERVER = "INSERT INTO Servers(`IP`, `Port`, `Name`, `LastHitDate`, `UserCount`, `MaxUserCount`, `IsTrueOpen`) VALUES(?,?,?,?,?,?,?)"
			+ "ON DUPLICATE KEY UPDATE `LastHitDate`=?, `UserCount`=?, `MaxUserCount`=?, `IsTrueOpen`=?";
	private String HEARTBEAT_SQL = "INSERT INTO Servers(`IP`, `Port`, `Name`, `LastHitDate`, `UserCount`, `MaxUserCount`, `IsNew`, `IsTrueOpen`) VALUES(?, ?, ?, NOW(), ?, ?, ?, ?)"
			+ "ON DUPLICATE KEY UPDATE `LastHitDate`=NOW(), `UserCount`=?, `MaxUserCount`=?, `IsNew`=?, `IsTrueOpen`=?";
	private String GET_SERVER_ISNEW = "SELECT IsNew FROM Servers WHERE IP=? AND Port=?";
	private String SET_SERVER_ISNEW = "UPDATE Servers SET IsNew=? WHERE IP=? AND Port=?";
	private String UPDATE_OPEN_STATUS = "INSERT INTO Servers(`IP`, `Port`, `Name`, `IsOpen`) VALUES(?, ?, ?, ?)"
			+ "ON DUPLICATE KEY UPDATE `IsOpen`=?";
	private String UPDATE_TIPS = "INSERT INTO Servers(`IP`, `Port`, `Name`, `NotOpenTips`, `TipsStart`, `TipsEnd`) VALUES(?, ?, ?, ?, ?, ?)"
			+ "ON DUPLICATE KEY UPDATE `NotOpenTips`=?, `TipsStart`=?, `TipsEnd`=?";

	public void setStartup(String ip, int port, String name, int userCount,
			int maxUserCount, Date openTime,int isTrueOpen) {
		// Thirteen values: eight for the insert, then five for the update. LastHitDate takes the
		// application clock here, while the heartbeat takes the database's NOW().
		DataSource.getInstance().getWebDb().executeCommandEx(START_UP_SERVER, new Object[] { ip, port, name, new Date(), userCount, maxUserCount, openTime, isTrueOpen,
				new Date(), userCount, maxUserCount, openTime,isTrueOpen });
	}

	public void setShutDown(String ip, int port, String name, int maxUserCount,int isTrueOpen) {
		// The user count is forced to 0 in both halves. OpenTime is not in this statement, so an
		// existing row keeps its opening time.
		DataSource.getInstance().getWebDb().executeCommandEx(SHUT_DOWN_SERVER, new Object[] { ip, port, name, new Date(), 0, maxUserCount, isTrueOpen,
				new Date(), 0, maxUserCount, isTrueOpen });
	}

	public void updateHeartBeat(String ip, int port, String name, int userCount,
			int maxUserCount, int isNew, int isTrueOpen) {
		// Eleven values, because LastHitDate comes from NOW() in both halves and needs no
		// placeholder.
		DataSource.getInstance().getWebDb().executeCommandEx(HEARTBEAT_SQL, new Object[] { ip, port, name, userCount, maxUserCount, isNew, isTrueOpen,
				userCount, maxUserCount, isNew, isTrueOpen });
	}

	public boolean isNewServer(String ip, int port) {
		int isNew = DataSource.getInstance().getWebDb().executeScalarInt(GET_SERVER_ISNEW, new Object[] { ip, port });
		// Any non-zero IsNew value counts as new.
		return isNew != 0;
	}

	public void setNewServer(String ip, int port, boolean isNew) {
		// The flag comes first to match the SET placeholder, which precedes the WHERE
		// placeholders.
		DataSource.getInstance().getWebDb().executeCommandEx(SET_SERVER_ISNEW, new Object[] { isNew ? 1 : 0, ip, port });
	}
	
	public void updateServerOpen(List<ExtServer> extServers) {
		List<Object[]> params = new ArrayList<Object[]>();
		for (ExtServer server : extServers) {
			// isOpen appears twice, once for the insert and once for the update; Name is written
			// only when the row is first created.
			params.add(new Object[] { server.getIp(), server.getPort(), server.getName(), server.isOpen(), server.isOpen() });
		}
		DataSource.getInstance().getWebDb().executeBatchCommandEx(UPDATE_OPEN_STATUS, params);
	}
	
	public void updateServerTips(List<ExtServer> extServers) {
		List<Object[]> params = new ArrayList<Object[]>();
		for (ExtServer server : extServers) {
			params.add(new Object[] { server.getIp(), server.getPort(), server.getName(), server.getTips(), server.getStartTime(), server.getEndTime(), 
					server.getTips(), server.getStartTime(), server.getEndTime() });
		}
		DataSource.getInstance().getWebDb().executeBatchCommandEx(UPDATE_TIPS, params);
	}

}
