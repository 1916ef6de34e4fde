/*
 * Implements SocketServerLocal by handing each override to one Config4SocketServerLocal, built
 * when this object is created. Values are therefore read once and stay fixed, except the public
 * non-final remote address, port and slave map, whose current contents the getters return.
 */
package com.fenmelor.socketserver.config;

import com.fenmelor.socketserver.SocketServerLocal;
import com.fenmelor.socketserver.server.ServerAddress;
import com.fenmelor.socketserver.server.ServerPurpose;

import java.util.Map;
import java.util.Set;

public class MySocketServerLocal extends SocketServerLocal {

	/**
	 * Built during field initialization, so creating this object runs all the config reads and the
	 * ServerEngine lookup.
	 */
	public final Config4SocketServerLocal config = new Config4SocketServerLocal();

	@Override
	public String getLoginServerString() {
		return config.loginServerString;
	}

	@Override
	public boolean isDebug() {
		return config.isDebug;
	}

	@Override
	public boolean checkSession() {
		return config.checkSession;
	}

	@Override
	public String getExtraConfigPath() {
		return config.extraConfigPath;
	}

	@Override
	public int getMaxLogBufferSize() {
		return config.maxLogBufferSize;
	}

	@Override
	public boolean enableBehaviorLogger() {
		return config.enableBehaviorLogger;
	}

	@Override
	public int getScheduleManagementThreadNum() {
		return config.scheduleManagementThreadNum;
	}

	@Override
	public int getEventDispatcherThreadNum() {
		return config.eventDispatcherThreadNum;
	}

	/**
	 * Returns the value captured from ServerEngine when the config was built, unless something has
	 * reassigned it since.
	 */
	@Override
	public String getSocketServerRemoteServiceIP() {
		return config.remoteServiceRemoteIP;
	}

	@Override
	public int getSocketServerRemoteServicePort() {
		return config.remoteServiceRemotePort;
	}

	@Override
	public int getRemoteEventDispatcherThreadNum() {
		return config.remoteEventDispatcherThreadNum;
	}

	@Override
	public int getRemoteEventDispatcherWarnSize() {
		return config.remoteEventDispatcherWarnSize;
	}

	@Override
	public String getLocalServerPurposes() {
		return config.localServerPurposes;
	}

	@Override
	public Set<ServerPurpose> getLocalServerPurposeSet() {
		return config.localServerPurposeSet;
	}

	/**
	 * Returns the config's own HashMap, not a copy, so a caller that changes it changes what every
	 * later caller sees.
	 */
	@Override
	public Map<ServerPurpose, ServerAddress> getLocalSlaveServer() {
		return config.slave2Address;
	}

	@Override
	public String getString() {
		// Delegates to the config's toString, which omits several settings.
		return config.toString();
	}

}
