/*
 * Lists every basic event kind together with its EventDoType, which eventDoType reports to the
 * mixed dispatcher. The five battle and client-scene types are SYN; the other nine are ASYN.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.common.event.EventDoType;
import com.fenmelor.common.event.MixedEventType;

public enum BasicEventType implements MixedEventType {

	/** 用户登入游戏 */
	USER_LOGIN(EventDoType.ASYN),

	/** 用户登出游戏 */
	USER_LOGOUT(EventDoType.ASYN),
	
	/**用户断开连接*/
	USER_DISCONNECT(EventDoType.ASYN),

	/**
	 * Raised by UserReconnectEvent; keyed by user through BasicUserEvent.
	 */
	USER_RECONNECT(EventDoType.ASYN),

	/** 用户切换到别的账户 */
	USER_SWITCH(EventDoType.ASYN),

	/** 用户从别的账户切换回来 */
	USER_SWITCH_BACK(EventDoType.ASYN),

	/**
	 * Raised by BECampaignSwitchOn, which carries the effect, time, key and data.
	 */
	CAMPAIGN_SWITCH_ON(EventDoType.ASYN),

	/**
	 * Raised by BECampaignSwitchOff.
	 */
	CAMPAIGN_SWITCH_OFF(EventDoType.ASYN),

	/**
	 * Raised by NpcKilledEvent, which has no user and is dispatched at random.
	 */
	NPC_KILLED(EventDoType.ASYN),

	/** 开始战斗(SynBesdStrategy) */
	BATTLE_START_PLAY(EventDoType.SYN),

	/** 结束战斗(SynBesdStrategy) */
	BATTLE_END_PLAY(EventDoType.SYN),

	/** 快速结束战斗(SynBesdStrategy) */
	BATTLE_QUICK_END(EventDoType.SYN),

	/** 离开客户端场景(SynBesdStrategy) */
	LEAVE_CLIENT_SCENE(EventDoType.SYN),

	/** 进入客户端场景(SynBesdStrategy) */
	JOIN_CLIENT_SCENE(EventDoType.SYN),

	/**
	 * This semicolon ends the constant list, so new types must be added above it.
	 */
	;

	private final EventDoType eventDoType;

	private BasicEventType(EventDoType eventDoType) {
		this.eventDoType = eventDoType;
	}

	@Override
	public EventDoType eventDoType() {
		return eventDoType;
	}

}
