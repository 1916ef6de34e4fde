/*
 * Kinds of one-way notices sent between servers; each one is returned by a RemoteEvent subclass's
 * getEventType.
 */
package com.fenmelor.rmi.socketserver;

import com.fenmelor.common.event.EventType;

public enum RemoteEventType implements EventType {
	TEST("用于连接测试"), LevelUp("用户升级"), LeaderInfo("主角信息改变"), UserDataInfo("用户信息改变"),

	Bootstrap("通知附属服务器，服务器启动了"),
	BootstrapReply("回应 启动的服务器"),
	Shutdown("通知附属服务器，服务器关闭了"),

	UserLogout("用户下线了"),

	ChannelJoin("频道加入队伍"),
	ChannelLeave("频道离开队伍"),
	ChannelLDissovle("频道解散"),

	UpdateChatTimes("更新聊天时间");

	/**
	 * The description argument is not stored; it documents the constant in the source only.
	 */
	private RemoteEventType(String describe) {
	}
}
