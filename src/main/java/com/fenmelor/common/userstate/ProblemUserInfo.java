/*
 * Holds one problem-user row as an immutable snapshot, with the user's account details, ban state
 * and period, and answers time questions against the current clock. Instances come only from the
 * builder, which reads each column and derives banMinutes. The constructor turns the stored
 * hand-type code into a HandType.
 */
package com.fenmelor.common.userstate;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class ProblemUserInfo {

    public final int userId;
    public final String accountName;
    public final int platform;
    public final String nickName;
    public final short state;
    public final Date startDateTime;
    public final Date endDateTime;
    public final int banMinutes;
    public final String latestHandler;
    public final String cause;
    public final HandType handType;


    public final static ResultObjectBuilder<ProblemUserInfo> builder = new ResultObjectBuilder<ProblemUserInfo>() {

        @Override
        public ProblemUserInfo build(ResultSet rs) throws SQLException {

            int userId = rs.getInt("UserId");
            String accountName = rs.getString("AccountName");
            int platform = rs.getInt("Platform");
            String nickName = rs.getString("NickName");
            short state = rs.getShort("State");
            Date startDateTime = rs.getTimestamp("StartDateTime");
            Date endDateTime = rs.getTimestamp("EndDateTime");
            // Truncated whole minutes from start to end, so a 59-second span gives 0. Both
            // timestamps must be non-null.
            int banMinutes = (int) ((endDateTime.getTime() - startDateTime.getTime()) / 1000 / 60);
            String latestHandler = rs.getString("LatestHandler");
            String cause = rs.getString("Cause");
            // Kept as a raw short here and converted in the constructor, where unknown codes fall
            // back to ByUserId.
            short handType = rs.getShort("HandType");


            return new ProblemUserInfo(userId, accountName, platform, nickName, state, startDateTime, endDateTime, banMinutes, latestHandler, cause, handType);
        }
    };

    private ProblemUserInfo(int userId, String accountName, int platform, String nickName, short state, Date startDateTime, Date endDateTime, int banMinutes, String latestHandler, String cause, short handType) {
        this.userId = userId;
        this.accountName = accountName;
        this.platform = platform;
        this.nickName = nickName;
        this.state = state;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.banMinutes = banMinutes;
        this.latestHandler = latestHandler;
        this.cause = cause;
        this.handType = HandType.getHandType(handType);
    }

    public boolean isRemainbanMinutes(int reducedMinutes) {
        // Same rounding as the IP version: 4.1 minutes left rounds to 5, so a reduction of 4
        // leaves time and a reduction of 5 does not.
        return Math.ceil((endDateTime.getTime() - System.currentTimeMillis()) / 1000.0 / 60) > reducedMinutes;
    }

    /**
     * @return the remaining ban time in milliseconds, never negative
     */
    public long remainbanTimes() {
        // An end one minute in the past yields -60000 before the clamp and 0 after it.
        long leftBanTime = endDateTime.getTime() - System.currentTimeMillis();
        if (leftBanTime < 0l) {
            leftBanTime = 0l;
        }
        return leftBanTime;
    }
}
