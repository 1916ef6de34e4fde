/*
 * Voice kind of LoginInfo, built from a User's id, nickname, platform id and account. Lead
 * character data, user data and channel lists are added afterwards through setters, and each stays
 * null until its setter is called.
 */
package com.fenmelor.rmi.socketserver.zervice.voice;

import com.fenmelor.rmi.socketserver.zervice.common.HeroLeaderInfo;
import com.fenmelor.rmi.socketserver.zervice.common.LoginInfo;
import com.fenmelor.rmi.socketserver.zervice.common.LoginInfoType;
import com.fenmelor.rmi.socketserver.zervice.common.UserDataInfo;
import com.fenmelor.socketserver.user.User;

public class VoiceLoginInfo extends LoginInfo {

	private static final long serialVersionUID = -6763557554374915734L;

	// 语音信息

	private HeroLeaderInfo leaderInfo;
	private UserDataInfo userDataInfo;

	// 频道及其对应id，下标一一对应
	private int[] channel;
	private long[] id;

	public VoiceLoginInfo(User user) {
		super(user.getUserId(), user.getNickName(), user.getPlatformId(), user.getAccount());
	}

	public HeroLeaderInfo getLeaderInfo() {
		return leaderInfo;
	}

	public void setLeaderInfo(HeroLeaderInfo leaderInfo) {
		this.leaderInfo = leaderInfo;
	}

	public UserDataInfo getUserDataInfo() {
		return userDataInfo;
	}

	public void setUserDataInfo(UserDataInfo userDataInfo) {
		this.userDataInfo = userDataInfo;
	}

	/**
	 * Sets both arrays in one call because entry i of channel pairs with entry i of id. The arrays
	 * are stored by reference, so later changes by the caller show here.
	 */
	public void setChannel(int[] channel, long[] id) {
		this.channel = channel;
		this.id = id;
	}

	public int[] getChannel() {
		return channel;
	}

	public long[] getId() {
		return id;
	}

	@Override
	public LoginInfoType getLoginInfoType() {
		return LoginInfoType.Voice;
	}
}
