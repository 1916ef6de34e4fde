/*
 * Notice that a user's level changed, carrying both the previous and the new level under the
 * LevelUp event type.
 */
package com.fenmelor.rmi.socketserver.common;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;

public class RemoteLvUpEvent extends RemoteEvent {

	public final int oldLv;
	public final int newLv;

	public RemoteLvUpEvent(long userId, int oldLv, int newLv) {
		super(userId);
		
		// Both values are stored as given; nothing checks that newLv is greater than oldLv.
		this.oldLv = oldLv;
		this.newLv = newLv;
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.LevelUp;
	}
}
