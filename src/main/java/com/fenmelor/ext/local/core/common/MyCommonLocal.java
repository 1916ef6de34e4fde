package com.fenmelor.ext.local.core.common;

import com.fenmelor.base.UserAbsCharacter;
import com.fenmelor.core.local.common.CommonLocal;
import com.fenmelor.ext.MyCharacterDao;
import com.fenmelor.socketserver.user.User;

/**
 * A user's level is the Level of the user's UserCharacter row (MyCharacterDao); a user without one
 * is at the starting level.
 */
public class MyCommonLocal extends CommonLocal {

	public static final int START_LEVEL = 1;

	@Override
	public int getUserLevel(User user) {
		return getUserLevel(user.getUserId());
	}

	@Override
	public int getUserLevel(long userId) {
		UserAbsCharacter character = MyCharacterDao.instance.loadUserCharacter(userId);
		return character == null ? START_LEVEL : character.getLevel();
	}
}
