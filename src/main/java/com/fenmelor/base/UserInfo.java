/*
 * Represents one user row with final fields. builder reads the columns UserId, PlatForm,
 * UserAccount and State from the current ResultSet row into a UserInfo, while builderOnlyId reads
 * only UserId as a Long.
 */
package com.fenmelor.base;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 用户基类
 *
 */
public class UserInfo {

    public final long userId;

    public final short platform;

    public final String userAccount;

    public final int state;

    public static final ResultObjectBuilder<UserInfo> builder = new ResultObjectBuilder<UserInfo>() {
        @Override
        public UserInfo build(ResultSet res) throws SQLException {
            // Under JDBC, a SQL NULL in a numeric column reads as 0 here, and in the getShort and
            // getInt calls below.
            long userId = res.getLong("UserId");
            short platform = res.getShort("PlatForm");
            String userAccount = res.getString("UserAccount");
            int state = res.getInt("State");
            return new UserInfo(userId, platform, userAccount, state);
        }
    };

    public static final ResultObjectBuilder<Long> builderOnlyId = new ResultObjectBuilder<Long>() {
        @Override
        public Long build(ResultSet res) throws SQLException {
            return res.getLong("UserId");
        }
    };

    public UserInfo(long userId, short platform, String userAccount, int state) {
        this.userId = userId;
        this.platform = platform;
        this.userAccount = userAccount;
        this.state = state;
    }

}
