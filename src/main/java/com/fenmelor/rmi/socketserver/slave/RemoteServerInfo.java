/*
 * Serializable description of a server that travels inside bootstrap events: the purposes it
 * serves, its IP and port, and a server time. Purposes, IP and port are fixed at construction;
 * only the time changes, through setServerTime.
 */
package com.fenmelor.rmi.socketserver.slave;

import com.fenmelor.socketserver.server.ServerPurpose;

import java.io.Serializable;
import java.util.Set;

public class RemoteServerInfo implements Serializable {
	private static final long serialVersionUID = -6278943429950379857L;
	
	public final Set<ServerPurpose> purposes;
	public final String remoteIp;
	public final int remotePort;
	private long serverTime;

	public RemoteServerInfo(Set<ServerPurpose> purposes, String remoteIp, int remotePort, long serverTime) {
		this.purposes = purposes;
		this.remoteIp = remoteIp;
		this.remotePort = remotePort;
		this.serverTime = serverTime;
	}
	
	/**
	 * Returns the stored time shifted by delayTime, e.g. serverTime 1000 with delayTime 250 gives
	 * 1250; a negative delay shifts it back.
	 */
	public long getServerTime(long delayTime) {
		return serverTime + delayTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}
}
