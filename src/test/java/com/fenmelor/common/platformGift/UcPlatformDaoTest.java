/*
 * Stores UC platform gifts and looks them up by user and gift for the current day. It also clears
 * old gift rows. Rows for the two test users are removed before and after, so each run starts with
 * none.
 */
package com.fenmelor.common.platformGift;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class UcPlatformDaoTest {

    private static final String CLEAN = "DELETE FROM UcPlatformGift WHERE UserId IN (913101, 913102)";

    @Test
    void giftsSentTodayAreFoundAndOlderOnesCleared() {
        TestEnv.db();
        DbManager work = DbManager.getDb("work");
        work.executeCommandEx(CLEAN, null);
        try {
            UcPlatformDao.instance.insert(new UcPlatformGift(913101, 1));
            UcPlatformDao.instance.insert(new UcPlatformGift(913101, 2));
            // Written directly with SQL so that its SendTime lies two days in the past.
            work.executeCommandEx("INSERT INTO UcPlatformGift(UserId,GiftId,SendTime) VALUES(?,?,?)",
                    new Object[]{913102L, 1L, new Date(System.currentTimeMillis() - 2 * 86_400_000L)});

            assertNotNull(UcPlatformDao.instance.selectByToday(913101, 1));
            assertEquals(2, UcPlatformDao.instance.selectByToday(913101, 2).giftId);
            // The two-day-old gift is not found by the today lookup.
            assertNull(UcPlatformDao.instance.selectByToday(913102, 1));
            UcPlatformDao.instance.clearExpired();
            // clearExpired removes only the old row, leaving 913101's two gifts from today.
            assertEquals(2, work.executeScalarInt("SELECT COUNT(*) FROM UcPlatformGift WHERE UserId IN (913101, 913102)", null));
        } finally {
            work.executeCommandEx(CLEAN, null);
        }
    }
}
