/*
 * Maps one AS_ServersDefine row to an immutable object by column name. The constructor reads every
 * listed column eagerly, so if the query's result lacks one of them, construction throws
 * SQLException.
 */
package com.fenmelor.socketserver.server;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ServerDefine
{
	public final int id;
	public final String name;

	public final String AndroidName;
	public final String IOSName;

	public final String extIp;
	public final String extInnerIp;
	public final int extPort;
	public final int extRmiPort;
	public final int review;

	public final String voiceIp;
	public final String voiceInnerIp;
	public final int voicePort;
	public final int voiceRmiPort;

	public final int backstagePort;
	public final int adminPort;
	public final int voiceAdminPort;
	
	/**
	 * Read by ServerConfig on each reload. The heartbeat instead reports ServerComponent's maximum
	 * user count.
	 */
	public final int maxUserCount;

	/**
	 * By JDBC rules, getInt returns 0 for a NULL integer column and getString returns null for a
	 * NULL text column. A NULL port therefore arrives as 0 and can't be told apart from a stored
	 * 0.
	 */
	public ServerDefine(ResultSet resultSet) throws SQLException
	{
		this.id = resultSet.getInt("Id");
		this.name = resultSet.getString("Name");

		this.extIp = resultSet.getString("ExtIp");
		this.extInnerIp = resultSet.getString("ExtInnerIp");
		this.extPort = resultSet.getInt("ExtPort");
		this.extRmiPort = resultSet.getInt("ExtRmiPort");

		this.voiceIp = resultSet.getString("VoiceIp");
		this.voiceInnerIp = resultSet.getString("VoiceInnerIp");
		this.voicePort = resultSet.getInt("VoicePort");
		this.voiceRmiPort = resultSet.getInt("VoiceRmiPort");

		this.backstagePort = resultSet.getInt("BackstagePort");
		this.adminPort = resultSet.getInt("AdminPort");
		this.voiceAdminPort = resultSet.getInt("VoiceAdminPort");

		this.maxUserCount = resultSet.getInt("MaxUserCount");
		this.review = resultSet.getInt("Review");

		this.AndroidName = resultSet.getString("AndroidName");
		this.IOSName = resultSet.getString("IOSName");
	}
}
