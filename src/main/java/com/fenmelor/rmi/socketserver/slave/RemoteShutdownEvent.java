/*
 * Remote event of type Shutdown carrying a set of ServerPurpose values;
 * SlaveServerService.notifyShutdown fills it from the local purpose set and broadcasts it.
 */
package com.fenmelor.rmi.socketserver.slave;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;
import com.fenmelor.socketserver.server.ServerPurpose;

import java.util.Set;

/***
 * 服务器关闭通知.(A->B)
 * ***/
public class RemoteShutdownEvent extends RemoteEvent {
	
	public final Set<ServerPurpose> purposes;
	
	public RemoteShutdownEvent(Set<ServerPurpose> purposes) {
		super(0L);
		this.purposes = purposes;
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.Shutdown;
	}
}
