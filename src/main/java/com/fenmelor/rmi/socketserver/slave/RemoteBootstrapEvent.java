/*
 * Remote event of type Bootstrap carrying this server's RemoteServerInfo; SlaveServerService
 * builds it in notifyBootstrap and reload and broadcasts it to the other configured slave servers.
 */
package com.fenmelor.rmi.socketserver.slave;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;

/***
 * 服务器启动通知.(A->B) reload列表
 * ***/
public class RemoteBootstrapEvent extends RemoteEvent {

	public final RemoteServerInfo serverInfo;
	
	public RemoteBootstrapEvent(RemoteServerInfo serverInfo) {
		super(0L);
		this.serverInfo = serverInfo;
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.Bootstrap;
	}
}
