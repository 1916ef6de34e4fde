/*
 * Takes one snapshot of the socket server's local settings when constructed. Most values are cast
 * from static ConfigData entries, and the remote-service address comes from ServerEngine.instance.
 * ServerEngine.instance must already exist when the constructor runs. Settings kept as primitives
 * unbox their values here, so a null entry throws NullPointerException at construction, not on
 * first use. Only the remote IP, the remote port and the slave map are non-final; everything else
 * stays fixed for the object's life.
 */
package com.fenmelor.socketserver.config;

import com.aobi.common.config.ConfReaderFactory;
import com.baitian.mobileserver.config.ConfigData;
import com.fenmelor.socketserver.extension.ServerEngine;
import com.fenmelor.socketserver.server.ServerAddress;
import com.fenmelor.socketserver.server.ServerPurpose;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class Config4SocketServerLocal {
	public final String loginServerString;
	public final boolean isDebug;
	public final boolean checkSession;
	public final String extraConfigPath;
	public final int maxLogBufferSize;
	public final boolean enableBehaviorLogger;
	public final int scheduleManagementThreadNum;
	public final int eventDispatcherThreadNum;

	public final int remoteEventDispatcherThreadNum;

	public final int remoteEventDispatcherWarnSize;

	public final String localServerPurposes;

	/**
	 * Public and non-final, so code outside the constructor may overwrite it after construction.
	 */
	public String remoteServiceRemoteIP;

	public int remoteServiceRemotePort;

	/**
	 * A mutable HashMap keyed by server purpose. The constructor fills it only for Ext and Voice,
	 * each with an inner address and an RMI port taken from config.
	 */
	public Map<ServerPurpose, ServerAddress> slave2Address;

	/**
	 * Derived once from localServerPurposes. Both fields are final, so the string and the set
	 * cannot drift apart.
	 */
	public final Set<ServerPurpose> localServerPurposeSet;

	Config4SocketServerLocal() {
		// 加载服务器地址配置信息
		loginServerString = ConfReaderFactory.getConfigReader().loadUcConfig();

		isDebug = (Boolean) ConfigData.Debug.value;

		checkSession = (Boolean) ConfigData.CheckSession.value;

		extraConfigPath = (String) ConfigData.ExtraConfigPath.value;

		maxLogBufferSize = (Integer) ConfigData.MaxLogBufferSize.value;

		enableBehaviorLogger = (Boolean) ConfigData.EnableBehaviorLogger.value;

		scheduleManagementThreadNum = (Integer) ConfigData.ScheduleManagementThreadNum.value;

		eventDispatcherThreadNum = (Integer) ConfigData.EventDispatcherThreadNum.value;

		remoteEventDispatcherThreadNum = (Integer) ConfigData.RemoteEventDispatcherThreadNum.value;

		remoteEventDispatcherWarnSize = (Integer) ConfigData.RemoteEventDispatcherWarnSize.value;

		localServerPurposes = (String) ConfigData.LocalServerPurposes.value;

		// Must run after localServerPurposes is assigned, since the set is parsed from that
		// string.
		localServerPurposeSet = ServerPurpose.toServerPurposeSet(localServerPurposes);

		// Reads the server's own inner IP and RMI port rather than config entries, so it fails if
		// ServerEngine.instance has not been created yet.
		remoteServiceRemoteIP = ServerEngine.instance.getServerInnerIP();
		remoteServiceRemotePort = ServerEngine.instance.getServerRmiPort();

		// slave server
		slave2Address = new HashMap<ServerPurpose, ServerAddress>();
		// EXTSERVER_INNER_ADDRESS
		slave2Address.put(ServerPurpose.Ext, new ServerAddress((String) ConfigData.EXT_SERVER_INNER_ADDRESS.value,
				(Integer) ConfigData.EXT_RMI_PORT.value));

		// voice server
		slave2Address.put(ServerPurpose.Voice,
				new ServerAddress((String) ConfigData.VOICE_SERVER_INNER_ADDRESS.value,
						(Integer) ConfigData.VOICE_RMI_PORT.value));

	}

	protected void init() {

	}

	/**
	 * Covers the login string and seven settings, ending at eventDispatcherThreadNum. The
	 * remote-service values, purposes and slave addresses are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(loginServerString);
		sb.append(", isDebug=");
		sb.append(isDebug);
		sb.append(", checkSession=");
		sb.append(checkSession);
		sb.append(", extraConfigPath=");
		sb.append(extraConfigPath);
		sb.append(", maxLogBufferSize=");
		sb.append(maxLogBufferSize);
		sb.append(", enableBehaviorLogger=");
		sb.append(enableBehaviorLogger);
		sb.append(", scheduleManagementThreadNum=");
		sb.append(scheduleManagementThreadNum);
		sb.append(", eventDispatcherThreadNum=");
		sb.append(eventDispatcherThreadNum);
		sb.append("]");
		return sb.toString();
	}

}
