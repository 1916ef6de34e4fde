/*
 * Serializable reply to a remote request that holds one short result code from
 * RemoteReportResultConst, SUCCESS by default.
 */
package com.fenmelor.rmi.socketserver;

import java.io.Serializable;

public class RemoteReport implements Serializable {
	private static final long serialVersionUID = 5143118392208287739L;
	
	private short result;

	public RemoteReport() {
		this(RemoteReportResultConst.SUCCESS);
	}

	public RemoteReport(short result) {
		this.result = result;
	}
	
	/**
	 * Returns this, so a handler can set the code and return the report in one expression.
	 */
	public RemoteReport setReportResult(short result) {
		this.result = result;
		return this;
	}

	/**
	 * Any code other than SUCCESS counts as not successful, including FAILURE and 10 to 13.
	 */
	public boolean isSuccess() {
		return result == RemoteReportResultConst.SUCCESS;
	}

	public short getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "RemoteReport [result=" + result + "]";
	}
}
