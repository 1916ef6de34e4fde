/*
 * Test request whose getEventType always reports RemoteRequestType.TEST; it carries no data of its
 * own.
 */
package com.fenmelor.rmi.socketserver.test;

import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.RemoteRequestType;

public class RemoteRequestTest extends RemoteRequest {

	@Override
	public RemoteRequestType getEventType() {
		return RemoteRequestType.TEST;
	}

}
