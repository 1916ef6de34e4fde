/*
 * Immutable value holding a user id together with a turn id and an act id. It has no behaviour
 * beyond its getters.
 */
package com.fenmelor.core.battle.client;

public class ClientAwakeContext {

	private long userId;

	private int turnId;

	private int actId;

	public ClientAwakeContext(long userId, int turnId, int actId) {
		this.userId = userId;
		this.turnId = turnId;
		this.actId = actId;
	}

	public long getUserId() {
		return userId;
	}

	public int getTurnId() {
		return turnId;
	}

	public int getActId() {
		return actId;
	}
}
