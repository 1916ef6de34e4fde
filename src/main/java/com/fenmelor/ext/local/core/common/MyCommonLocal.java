package com.fenmelor.ext.local.core.common;

import com.fenmelor.core.local.common.CommonLocal;
import com.fenmelor.socketserver.user.User;

/**
 * This program keeps no character progress: every user is at the starting level.
 */
public class MyCommonLocal extends CommonLocal {

	public static final int START_LEVEL = 1;

	@Override
	public int getUserLevel(User user) {
		return START_LEVEL;
	}

	@Override
	public int getUserLevel(long userId) {
		return START_LEVEL;
	}
}
