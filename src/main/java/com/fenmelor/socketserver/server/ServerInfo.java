/*
 * Immutable snapshot of one Servers4Purpose row, built from a result set by the builder. ServerSet
 * uses it to index servers by id and by ip:port, and to decide from the remaining-capacity rate
 * whether a server is offered.
 */
package com.fenmelor.socketserver.server;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

/** 已关闭的服务器不会被记录 */
public class ServerInfo
{
	public static final ResultObjectBuilder builder = new ResultObjectBuilder()
	{
		@Override
		public Object build(ResultSet rs) throws SQLException
		{
			int id = rs.getInt("ServerId");
			String name = rs.getString("ServerName");
			
			// The comma-separated purposes column is parsed here. An unknown purpose name makes
			// ServerPurpose.valueOf throw IllegalArgumentException out of build.
			ServerPurpose[] serverPurposes = ServerPurpose.toServerPurposeArray(rs.getString("ServerPurposes"));
			String externalIP = rs.getString("ExternalIP");
			int externalPort = rs.getInt("ExternalPort");
			String innerIP = rs.getString("InnerIP");
			int innerPort = rs.getInt("InnerPort");
			int userCount = rs.getInt("UserCount");
			int maxUserCount = rs.getInt("MaxUserCount");
			return new ServerInfo(id, name, serverPurposes, externalIP, externalPort, innerIP, innerPort, userCount, maxUserCount);
		}
	};

	public static String getKey(String ip, int port)
	{
		return String.format("%s:%d", ip, port);
	}

	public final int id;
	/** 服务器名 */
	public final String name;
	/** 服务目的 */
	public final ServerPurpose[] serverPurposes;
	/** 外IP */
	public final String externalIP;
	/** 外Port */
	public final int externalPort;
	/** 本IP */
	public final String innerIP;
	/** 本Port */
	public final int innerPort;
	/** 在线人数 */
	public final int userCount;
	/** 可容纳人数 */
	public final int maxUserCount;

	private ServerInfo(int id, String zone, ServerPurpose[] serverPurposes, String externalIP, int externalPort, String innerIP, int innerPort, int userCount,
			int maxUserCount)
	{
		this.id = id;
		this.name = zone;
		this.serverPurposes = serverPurposes;
		this.externalIP = externalIP;
		this.externalPort = externalPort;
		this.innerIP = innerIP;
		this.innerPort = innerPort;
		this.userCount = userCount;
		this.maxUserCount = maxUserCount;
	}

	/**
	 * Returns the free share of capacity, from 0 to 1. With maxUserCount 200 and userCount 150 it
	 * returns 50/200 = 0.25. A server over capacity is clamped to 0. A maximum of 0 returns 0 and
	 * avoids division by zero, so such a server never passes a threshold of 0.
	 */
	public double getRemainCapacityRate()
	{
		return maxUserCount == 0 ? 0 : ((double) Math.max(0, maxUserCount - userCount)) / maxUserCount;
	}

	@Override
	public String toString()
	{
		return "ServerInfo [id=" + id + ", name=" + name + ", serverPurposes=" + Arrays.toString(serverPurposes) + ", externalIP=" + externalIP
				+ ", externalPort=" + externalPort + ", innerIP=" + innerIP + ", innerPort=" + innerPort + ", userCount=" + userCount + ", maxUserCount="
				+ maxUserCount + "]";
	}
}
