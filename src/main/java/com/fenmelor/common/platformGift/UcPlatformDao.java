/*
 * Records which platform gift each user was sent and when, in the UcPlatformGift table of the
 * common database, and checks whether a given gift already went to a user today. insert writes a
 * row built from a UcPlatformGift, selectByToday looks for a row sent on or after today's date,
 * and clearExpired deletes rows from earlier days at most once per calendar day. The last clearing
 * date is kept in a static field that every caller shares.
 */
package com.fenmelor.common.platformGift;

import com.fenmelor.common.db.DataSource;
import com.fenmelor.common.util.DateUtil;

import java.util.Date;

public class UcPlatformDao {

    private UcPlatformDao() {

    }

    public static final UcPlatformDao instance = new UcPlatformDao();

    /**
     * REPLACE first removes any row that clashes on a unique or primary key and then inserts, so
     * sending the same gift again overwrites the old row instead of failing.
     */
    private static final String replaceInsert = "REPLACE INTO UcPlatformGift(UserId,GiftId,SendTime) values(?,?,?)";

    /**
     * Everything dated before today's formatted date is removed, so only rows from the current day
     * survive a clearing.
     */
    private static final String clearExpired = "DELETE FROM UcPlatformGift WHERE SendTime<?";
    private static final String selectByToday = "SELECT * FROM UcPlatformGift WHERE UserId=? AND GiftId=? AND SendTime>=?";

    /**
     * 上次清理过期礼包的日期
     */
    private static String lastClearDate = null;

    public int insert(UcPlatformGift gift) {
        Object[] param = new Object[]{gift.userId, gift.giftId, gift.sendTime};
        int ret = DataSource.getInstance().getCommonDb()
                .executeCommandEx(replaceInsert, param);
        return ret;
    }

    public int clearExpired() {
        String todayStr = DateUtil.formatYMD(new Date());
        // The first call after startup always deletes. Later calls delete only when the formatted
        // date has changed since the last clearing, so further calls on the same day return 0
        // without touching the database.
        if (lastClearDate == null) {
            int ret = delete(todayStr);
            lastClearDate = todayStr;
            return ret;
        } else if (!lastClearDate.equals(todayStr)) {
            int ret = delete(todayStr);
            lastClearDate = todayStr;
            return ret;
        }
        return 0;
    }

    private int delete(String todayStr) {
        Object[] param = new Object[]{todayStr};
        int ret = DataSource.getInstance().getCommonDb()
                .executeCommandEx(clearExpired, param);
        return ret;
    }

    public UcPlatformGift selectByToday(long userId, long giftId) {
        // The lower bound is today's date from DateUtil.formatYMD, so only sends from the current
        // day match.
        String todayStr = DateUtil.formatYMD(new Date());
        Object[] param = new Object[]{userId, giftId, todayStr};
        UcPlatformGift ret = DataSource.getInstance().getCommonDb().
                executeScalarObject(selectByToday, param, UcPlatformGift.builder);
        return ret;
    }

}
