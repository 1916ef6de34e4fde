/*
 * Request of type ChatLimitTimes carrying a user id, a channel and a limitTimes count, all final.
 * The constructor's channe argument is stored in the channel field.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.RemoteRequestType;

public class ChatLimitTimesRequest extends RemoteRequest{
	public final long userId;
	public final int channel;
	public final long limitTimes;
	public ChatLimitTimesRequest(long userId,int channe,long limitTimes){
		this.userId = userId;
		this.channel = channe;
		this.limitTimes = limitTimes;
	}
	@Override
	public RemoteRequestType getEventType() {
		return RemoteRequestType.ChatLimitTimes;
	}

}
