/*
 * Remote event of type BootstrapReply that carries a RemoteServerInfo describing a server; the
 * payload is fixed at construction and 0L goes to the super constructor.
 */
package com.fenmelor.rmi.socketserver.slave;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;

/***
 * 服务器启动通知的回复.
 * ***/
public class BootstrapReplyEvent extends RemoteEvent {

	public final RemoteServerInfo serverInfo;
	
	public BootstrapReplyEvent(RemoteServerInfo serverInfo) {
		super(0L);
		this.serverInfo = serverInfo;
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.BootstrapReply;
	}
}
