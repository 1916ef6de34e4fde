package com.fenmelor.socketserver.session;

import com.fenmelor.common.helper.objectsaver.ObjectSaverKey;
import com.fenmelor.common.helper.objectsaver.ObjectSaverStorage;
import com.fenmelor.socketserver.server.ServerPurpose;

public class SessionService implements ISessionService {

	private static final SessionService instance = new SessionService();

	public static final SessionService getInstance() {
		return instance;
	}

	@Override
	public int validateSession(String userAccount) {
		// Returns NORMAL_LOGIN for every account; the argument is not read.
		return SessionState.NORMAL_LOGIN;
	}

	@Override
	public OnlineUserInfo getOnlineUserInfo(long userId, ServerPurpose purpose) {
		// Entries are addressed by userId, the LOGIN_INFO key and the purpose name, so a user has
		// one entry per purpose. Get, set and remove must use the same triple.
		return (OnlineUserInfo) ObjectSaverStorage.ObjectSaveRedis.get(userId, ObjectSaverKey.LOGIN_INFO, purpose.name());
	}

	@Override
	public void setOnlineUserInfo(OnlineUserInfo userInfo, ServerPurpose purpose) {
		ObjectSaverStorage.ObjectSaveRedis.set(userInfo.getUserId(), ObjectSaverKey.LOGIN_INFO, purpose.name(), userInfo);
	}

	@Override
	public void removeOnlineUserInfo(long userId, ServerPurpose purpose) {
		ObjectSaverStorage.ObjectSaveRedis.delete(userId, ObjectSaverKey.LOGIN_INFO, purpose.name());
	}

}
