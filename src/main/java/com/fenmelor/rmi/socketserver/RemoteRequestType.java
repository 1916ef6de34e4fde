/*
 * Kinds of requests a remote server can answer; each one is returned by a RemoteRequest subclass.
 */
package com.fenmelor.rmi.socketserver;

import com.fenmelor.common.event.EventType;

public enum RemoteRequestType implements EventType {
	TEST("用于连接测试"), UserInfo("登录信息"), ChatLimitTimes("检查聊天时间限制"), ChatValidTenDec("聊天消耗小喇叭"), ChatInBlock("在黑名单中"), VoiceUserInfo("请求用户信息");

	/**
	 * The description argument is discarded after construction.
	 */
	private RemoteRequestType(String descibe) {
	}
}
