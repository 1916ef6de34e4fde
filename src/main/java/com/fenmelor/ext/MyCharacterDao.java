package com.fenmelor.ext;

import com.fenmelor.base.ICharacterDao;
import com.fenmelor.base.UserAbsCharacter;
import com.fenmelor.common.db.DataSource;

/**
 * Reads the UserCharacter row of the game database (userdb&lt;SERVER_ID&gt;).
 */
public class MyCharacterDao implements ICharacterDao<UserAbsCharacter> {

	public static final MyCharacterDao instance = new MyCharacterDao();

	private static final String SELECT_CHARACTER = "SELECT UserId, NickName, Sex, Level FROM UserCharacter WHERE UserId=?";

	/** Null when the user has no character. */
	@Override
	public UserAbsCharacter loadUserCharacter(long userId) {
		return DataSource.getInstance().getGameDb().executeScalarObjectEx(SELECT_CHARACTER, new Object[] { userId },
				res -> new UserAbsCharacter(res.getLong("UserId"), res.getString("NickName"), res.getShort("Sex"),
						res.getInt("Level")));
	}
}
