/*
 * Test event whose type is always RemoteEventType.TEST, built by passing 0 to the RemoteEvent
 * constructor.
 */
package com.fenmelor.rmi.socketserver.test;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;

public class RemoteEventTest extends RemoteEvent {

	public RemoteEventTest() {
		super(0L);
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.TEST;
	}

}
