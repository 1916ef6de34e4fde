/*
 * Default server implementation behind ServerEngine. Address, inner address, port, name and RMI
 * port are plain fields set through setters, and they stay null or zero until set. The server id
 * and types come from ConfigData. User lookups, counts, config reloaders, parameter-object
 * responses and disconnects all go to ServerService, and byte responses are not supported.
 */
package com.fenmelor.socketserver.extension;

import com.baitian.mobileserver.ChannelLostResason;
import com.baitian.mobileserver.config.ConfigData;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.reload.IConfigReloader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.socketserver.user.User;

import java.util.Collection;
import java.util.List;

public class ServerWrap implements com.baitian.mobileserver.servercomponent.IServer {

	private String address;
	private String innerAddress;
	private int port;
	private String name;
	private int rmiPort;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setInnerAddress(String innerAddress) {
		this.innerAddress = innerAddress;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRmiPort(int rmiPort) {
		this.rmiPort = rmiPort;
	}

	@Override
	public int getServerId() {
		// Assumes the configured value is an Integer; another type throws ClassCastException, and
		// null throws NullPointerException on unboxing.
		return (Integer) ConfigData.SERVER_ID.value;
	}

	@Override
	public String getServerName() {
		return name;
	}

	@Override
	public String getServerIP() {
		return address;
	}

	@Override
	public String getServerInnerIP() {
		return innerAddress;
	}

	@Override
	public int getServerPort() {
		return port;
	}

	@Override
	public int getServerRmiPort() {
		return rmiPort;
	}

	@Override
	public String[] getServerType() {
		// Splits a comma-separated config value; e.g. "game,chat" gives ["game","chat"]. Spaces
		// are kept, and trailing empty strings are dropped.
		return ((String) ConfigData.SERVER_TYPE.value).split(",");
	}

	@Override
	public User getUserById(long userId) {
		// The cast assumes the user ServerService returns is a User; any other type throws
		// ClassCastException.
		return (User) ServerService.getUserById(userId);
	}

	@Override
	public String getIpByUser(IUser user) {
		// Looks up by the user's id, so the user must be non-null.
		return ServerService.getIpByUserId(user.getUserId());
	}

	@Override
	public List<IUser> getAllUsers() {
		return ServerService.getAllUser();
	}

	@Override
	public int getCurUserCount(boolean isComplete) {
		return ServerService.getCurUserCount(isComplete);
	}

	@Override
	public void registerConfigReloader(String configName, IConfigReloader reloader) {
		ServerService.registerConfigReloader(configName, reloader);
	}

	@Override
	public void sendXtResponse(ResponseHeader header, IParamObject paramObj, IUser recipient) {
		ServerService.sendResponse(recipient, header, paramObj);
	}

	@Override
	public void sendXtResponse(ResponseHeader header, IParamObject paramObj, Collection<? extends IUser> recipients) {
		ServerService.sendResponse(recipients, header, paramObj);
	}

	@Override
	public void sendByteResponse(byte[] arrByteCmd, IUser recipient) {
		// Always throws; ServerEngine forwards here by default, so byte sends need another server
		// set through setServer.
		throw new UnsupportedOperationException();
	}

	@Override
	public void sendByteResponse(byte[] arrByteCmd, Collection<? extends IUser> recipients) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void lostConnection(IUser user, ChannelLostResason reason) {
		// A lost connection is handled as a logout with the given reason.
		ServerService.logout(user, reason);
	}
}
