/*
 * Process-wide facade for the server interface that forwards every call, unchanged, to a backing
 * server. The backing server starts as a ServerWrap and can be swapped with setServer. Callers go
 * through the static instance, so one swap changes the behaviour for all of them at once.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.ChannelLostResason;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.reload.IConfigReloader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;

import java.util.Collection;
import java.util.List;

/**
 * 引擎配置.
 * 
 */
public class ServerEngine implements com.baitian.mobileserver.servercomponent.IServer {

	/**
	 * Created eagerly, so it works before any setServer call.
	 */
	public static final ServerEngine instance = new ServerEngine();

	/**
	 * Defaults to ServerWrap, whose byte-response methods throw UnsupportedOperationException, so
	 * byte sends fail until a different server is set.
	 */
	private com.baitian.mobileserver.servercomponent.IServer server = new ServerWrap();

	/**
	 * 内部设置
	 * 
	 * @param iServer
	 */
	public void setServer(com.baitian.mobileserver.servercomponent.IServer iServer) {
		// Replaces the target for all later calls. Every forwarded method dereferences this field,
		// so the value must be non-null.
		server = iServer;
	}

	@Override
	public int getServerId() {
		return server.getServerId();
	}

	@Override
	public String getServerName() {
		return server.getServerName();
	}

	@Override
	public String getServerIP() {
		return server.getServerIP();
	}

	@Override
	public String getServerInnerIP() {
		return server.getServerInnerIP();
	}

	@Override
	public int getServerPort() {
		return server.getServerPort();
	}

	@Override
	public int getServerRmiPort() {
		return server.getServerRmiPort();
	}

	@Override
	public String[] getServerType() {
		return server.getServerType();
	}

	@Override
	public IUser getUserById(long userId) {
		return server.getUserById(userId);
	}

	@Override
	public String getIpByUser(IUser user) {
		return server.getIpByUser(user);
	}

	@Override
	public List<IUser> getAllUsers() {
		return server.getAllUsers();
	}

	@Override
	public int getCurUserCount(boolean isComplete) {
		return server.getCurUserCount(isComplete);
	}

	@Override
	public void registerConfigReloader(String configName, IConfigReloader reloader) {
		server.registerConfigReloader(configName, reloader);
	}

	@Override
	public void sendXtResponse(ResponseHeader header, IParamObject paramObj, IUser recipient) {
		server.sendXtResponse(header, paramObj, recipient);
	}

	@Override
	public void sendXtResponse(ResponseHeader header, IParamObject paramObj, Collection<? extends IUser> recipients) {
		server.sendXtResponse(header, paramObj, recipients);
	}

	@Override
	public void sendByteResponse(byte[] arrByteCmd, IUser recipient) {
		server.sendByteResponse(arrByteCmd, recipient);
	}

	@Override
	public void sendByteResponse(byte[] arrByteCmd, Collection<? extends IUser> recipients) {
		server.sendByteResponse(arrByteCmd, recipients);
	}

	@Override
	public void lostConnection(IUser user, ChannelLostResason resason) {
		// The reason is passed through as given; ServerWrap turns it into a ServerService logout.
		server.lostConnection(user, resason);
	}
}
