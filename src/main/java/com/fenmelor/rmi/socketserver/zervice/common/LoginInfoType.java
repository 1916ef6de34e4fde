/*
 * Kinds of login record; Voice is the only one, returned by VoiceLoginInfo.
 */
package com.fenmelor.rmi.socketserver.zervice.common;

public enum LoginInfoType {
	Voice,//语音登录信息
	;
}
