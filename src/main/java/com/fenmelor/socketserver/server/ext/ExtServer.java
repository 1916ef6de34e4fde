package com.fenmelor.socketserver.server.ext;

import java.util.Date;

/**
 * One ext server's row in the web database's Servers table, as ExtServerDao writes it: open
 * state and the tips shown, between startTime and endTime, while it is not open.
 */
public class ExtServer {

	private final String ip;
	private final int port;
	private final String name;
	private final boolean open;
	private final String tips;
	private final Date startTime;
	private final Date endTime;

	public ExtServer(String ip, int port, String name, boolean open, String tips, Date startTime, Date endTime) {
		this.ip = ip;
		this.port = port;
		this.name = name;
		this.open = open;
		this.tips = tips;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public String getName() {
		return name;
	}

	public boolean isOpen() {
		return open;
	}

	public String getTips() {
		return tips;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}
}
