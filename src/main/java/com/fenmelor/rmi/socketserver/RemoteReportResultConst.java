/*
 * Short result codes carried by RemoteReport; only SUCCESS makes RemoteReport.isSuccess return
 * true.
 */
package com.fenmelor.rmi.socketserver;

import java.util.HashMap;
import java.util.Map;

public class RemoteReportResultConst {
	/** 成功了 */
	public final static short SUCCESS = 1;
	public final static short FAILURE = 2;

	/**
	 * Codes 10 to 13 name specific conditions on the service side, separate from the generic
	 * FAILURE code.
	 */
	public final static short NO_REMOTE_REQUEST_HANDLER = 10;
	public final static short INVOKE_ERROR = 11;
	public final static short SERVICE_CLOSED = 12;
	public final static short SERVICE_PAUSE = 13;

	private static Map<Short, Short> map = new HashMap<Short, Short>();

	private static short changeToResultConst(short result) {
		Short value = map.get(result);
		return value == null ? result : value.shortValue();
	}
}
