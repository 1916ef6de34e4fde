/*
 * Outcome of a request to another server: the ServerInfo found for the target, null when none was,
 * plus a RemoteReport set afterwards through the chained setReport.
 */
package com.fenmelor.rmi.socketserver.slave;

import com.fenmelor.rmi.socketserver.RemoteReport;
import com.fenmelor.socketserver.server.ServerInfo;

public class SlaveRmoteReport {

	public final ServerInfo info;
	
	private RemoteReport report;
	
	public SlaveRmoteReport(ServerInfo info) {
		this.info = info;
	}
	
	public SlaveRmoteReport setReport(RemoteReport report) {
		this.report = report;
		return this;
	}
	
	public boolean remoteRunning() {
		return info != null;
	}
	
	/**
	 * Short-circuits so report is not read when info is null; when info is set, setReport must
	 * have been called first.
	 */
	public boolean requestSuccess() {
		return remoteRunning() && report.isSuccess();
	}
	
	public <T extends RemoteReport> T getReport() {
		return (T)report;
	}

	public ServerInfo getInfo() {
		return info;
	}
}
