/*
 * Request of type ChatInBlock naming two users: the requesting user id and a target user id. Both
 * values are final and set once in the constructor.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.RemoteRequestType;

public class ChatInBlockRequest extends RemoteRequest{
	public final long userId;
	public final long tagertUserId;
	public ChatInBlockRequest(long userId,long tagertUserId){
		this.userId = userId;
		this.tagertUserId = tagertUserId;
	}
	@Override
	public RemoteRequestType getEventType() {
		return RemoteRequestType.ChatInBlock;
	}

}
