/*
 * Holds one row of a user state-change log as immutable fields, read column by column from a JDBC
 * ResultSet. The static builder lets database helpers turn each row into an instance.
 */
package com.fenmelor.common.userstate;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class ChangeUserStateLog {
    /**
     * The constructor reference satisfies ResultObjectBuilder, so query helpers can map rows
     * without a separate builder class.
     */
    public static final ResultObjectBuilder<ChangeUserStateLog> builder = ChangeUserStateLog::new;

    public final long userId;
    public final String accountName;
    public final String nickName;
    public final int operateState;
    public final Date changeDate;
    public final String handler;
    public final String cause;
    public final HandType handType;

    public ChangeUserStateLog(ResultSet rs) throws SQLException {
        userId = rs.getLong("UserId");
        accountName = rs.getString("AccountName");
        nickName = rs.getString("NickName");
        operateState = rs.getInt("OperateId");
        changeDate = rs.getTimestamp("ChangeDate");
        handler = rs.getString("Handler");
        cause = rs.getString("Cause");
        // The column is read as a byte and widened to short for the lookup. Any code with no
        // match, for example 5, becomes ByUserId.
        byte handType = rs.getByte("HandType");
        this.handType = HandType.getHandType((short) handType);
    }
}
