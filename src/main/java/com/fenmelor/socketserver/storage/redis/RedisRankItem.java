/*
 * One ranked entry returned by RedisRankFacade. It holds the member, its 1-based rank, the decoded
 * score and, optionally, the decoded time, and it serializes these for the client protocol.
 */
package com.fenmelor.socketserver.storage.redis;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ISerialObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;

public class RedisRankItem implements ISerialObject {

	private String member;
	private int rank;
	private int score;
	private long time;

	public RedisRankItem(String member, int rank, int score) {
		// Used by the ranges read without a time mode; time stays 0.
		this(member, rank, score, 0);
	}
	
	public RedisRankItem(String member, int rank, int score, long time) {
		this.member = member;
		this.rank = rank;
		this.score = score;
		this.time = time;
	}

	public String getMember() {
		return member;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public int getRank() {
		return rank;
	}

	public int getScore() {
		return score;
	}

	public long getTime() {
		return time;
	}

	@Override
	public IParamObject toParamObject() {
		IParamObject ao = ParamObjectBuilderHelper.build(4);
		// Writes only rank, score, member and time, each under a one-letter key.
		ao.putInt("r", rank);
		ao.putInt("s", score);
		ao.putString("n", member);
		ao.putLong("t", time);
		return ao;
	}
}
