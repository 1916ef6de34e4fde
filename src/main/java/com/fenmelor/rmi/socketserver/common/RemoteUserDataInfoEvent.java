/*
 * Notice that a user's data changed, carrying the new UserDataInfo object to receivers under the
 * UserDataInfo event type.
 */
package com.fenmelor.rmi.socketserver.common;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;
import com.fenmelor.rmi.socketserver.zervice.common.UserDataInfo;

public class RemoteUserDataInfoEvent extends RemoteEvent {

	public final UserDataInfo dataInfo;

	public RemoteUserDataInfoEvent(long userId, UserDataInfo dataInfo) {
		super(userId);
		// The object is stored as passed, with no null check and no copy.
		this.dataInfo = dataInfo;
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.UserDataInfo;
	}
}
