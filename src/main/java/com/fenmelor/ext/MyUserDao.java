package com.fenmelor.ext;

import com.fenmelor.base.IUserDao;
import com.fenmelor.base.UserInfo;
import com.fenmelor.common.db.DataSource;

/**
 * Reads the Users row of the game database (userdb&lt;SERVER_ID&gt;).
 */
public class MyUserDao implements IUserDao {

	public static final MyUserDao instance = new MyUserDao();

	private static final String SELECT_USER = "SELECT UserId, PlatForm, UserAccount, State FROM Users WHERE UserId=?";

	/** Null when the user does not exist. */
	@Override
	public UserInfo getUserById(long userId) {
		return DataSource.getInstance().getGameDb().executeScalarObjectEx(SELECT_USER, new Object[] { userId },
				UserInfo.builder);
	}
}
