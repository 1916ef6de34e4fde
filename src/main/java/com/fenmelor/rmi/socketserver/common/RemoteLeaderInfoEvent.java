/*
 * Notice that a user's leader information changed, carrying the new HeroLeaderInfo object to
 * receivers under the LeaderInfo event type.
 */
package com.fenmelor.rmi.socketserver.common;

import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;
import com.fenmelor.rmi.socketserver.zervice.common.HeroLeaderInfo;

public class RemoteLeaderInfoEvent extends RemoteEvent {

	public final HeroLeaderInfo leaderInfo;

	public RemoteLeaderInfoEvent(long userId, HeroLeaderInfo leaderInfo) {
		super(userId);
		// The object is stored as passed, with no null check and no copy.
		this.leaderInfo = leaderInfo;
	}

	@Override
	public RemoteEventType getEventType() {
		return RemoteEventType.LeaderInfo;
	}
}
