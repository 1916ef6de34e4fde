/*
 * Inserts three orders for one server. Two are updated to state 2 with the flag true, and the
 * third stays as inserted. The test then checks the counts, pages, per-account rank and per-user
 * sums that the DAO reports over a time window. Orders with the t913- prefix are deleted before
 * and after the run.
 */
package com.fenmelor.common.topup;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TopupDaoTest {

    private static final String CLEAN = "DELETE FROM UserTopup WHERE OrderId LIKE 't913-%'";

    @Test
    void successfulOrdersOfTheServerAreCountedRankedAndSummed() {
        TestEnv.db();
        TopupDao dao = TopupDao.getInstance();
        DbManager.getDb("work").executeCommandEx(CLEAN, null);
        Date start = new Date(System.currentTimeMillis() - 60_000);
        try {
            dao.insert(new UserTopup("t913-1", 1, "acc913a", 913001, "n913a", (short) 10, 1, "60", 6f, 0));
            dao.insert(new UserTopup("t913-2", 1, "acc913a", 913001, "n913a", (short) 10, 2, "300", 30f, 0));
            dao.insert(new UserTopup("t913-3", 1, "acc913b", 913002, "n913b", (short) 12, 1, "60", 6f, 0));
            dao.update("t913-1", 2, 6f, (short) 1, true);
            dao.update("t913-2", 2, 30f, (short) 2, true);
            // An order id with no row returns 0 from update.
            assertEquals(0, dao.update("t913-none", 2, 6f, (short) 1, true));
            Date end = new Date(System.currentTimeMillis() + 60_000);

            // Server 1 has three orders, but only the two that were updated are counted. Server 2
            // has none.
            assertEquals(2, dao.queryCount(1, null, start, end));
            // The short argument filters on the value given in update, so (short) 2 matches only
            // t913-2.
            assertEquals(1, dao.queryCount(1, (short) 2, start, end));
            assertEquals(0, dao.queryCount(2, null, start, end));
            assertEquals("t913-2", dao.query(1, (short) 2, start, end, 10, 0).get(0).orderId);
            // Only acc913a has updated orders, so the rank has one row.
            assertEquals(1, dao.queryRankCount(1, null, start, end));
            List<TopupRank> rank = dao.queryRank(1, null, start, end, 10, 0);
            assertEquals("acc913a", rank.get(0).account);
            // The rank's sum is 6 + 30 = 36, returned as text.
            assertEquals(36f, Float.parseFloat(rank.get(0).sumRealAmoney));
            assertEquals(36, dao.querySumAmount(913001));
            // 913002's only order was never updated, so its sum is 0.
            assertEquals(0, dao.querySumAmount(913002));
        } finally {
            DbManager.getDb("work").executeCommandEx(CLEAN, null);
        }
    }
}
