/*
 * Holds one ProblemIpsNew row as an immutable snapshot and answers time questions about its ban
 * against the current clock. Instances come only from the builder, which reads the columns and
 * derives banMinutes from the stored start and end.
 */
package com.fenmelor.common.userstate;

import com.altratek.altraserver.extensions.db.ResultObjectBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class ProblemIpInfo {

    public final String Ip;
    public final short state;
    public final Date startDateTime;
    public final Date endDateTime;
    public final int banMinutes;
    public final String latestHandler;
    public final String cause;

    public final static ResultObjectBuilder<ProblemIpInfo> builder = new ResultObjectBuilder<ProblemIpInfo>() {

        @Override
        public ProblemIpInfo build(ResultSet rs) throws SQLException {
            String Ip = rs.getString("Ip");
            short state = rs.getShort("State");
            Date startDateTime = rs.getTimestamp("StartDateTime");
            Date endDateTime = rs.getTimestamp("EndDateTime");
            // Whole minutes between start and end, truncated, so a 90-second span gives 1. Both
            // timestamps must be non-null.
            int banMinutes = (int) ((endDateTime.getTime() - startDateTime.getTime()) / 1000 / 60);
            String latestHandler = rs.getString("LatestHandler");
            String cause = rs.getString("Cause");
            return new ProblemIpInfo(Ip, state, startDateTime, endDateTime, banMinutes, latestHandler, cause);
        }
    };


    private ProblemIpInfo(String Ip, short state, Date startDateTime, Date endDateTime, int banMinutes, String latestHandler, String cause) {
        this.Ip = Ip;
        this.state = state;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.banMinutes = banMinutes;
        this.latestHandler = latestHandler;
        this.cause = cause;
    }

    /**
     * Rounds the remaining time up to whole minutes and requires it to exceed the reduction: 10.2
     * minutes left rounds to 11, so reducing by 10 gives true and by 11 gives false. A ban already
     * past its end gives false for any positive reduction.
     */
    public boolean isRemainbanMinutes(int reducedMinutes) {
        return Math.ceil((endDateTime.getTime() - System.currentTimeMillis()) / 1000.0 / 60) > reducedMinutes;
    }

    /**
     * @return the remaining ban time in milliseconds, never negative
     */
    public long remainbanTimes() {
        long leftBanTime = endDateTime.getTime() - System.currentTimeMillis();
        if (leftBanTime < 0l) {
            leftBanTime = 0l;
        }
        return leftBanTime;
    }
}
