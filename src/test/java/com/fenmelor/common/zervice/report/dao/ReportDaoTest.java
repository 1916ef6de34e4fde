/*
 * Checks the report DAO against the "work" database. It stores three reports whose user names
 * share the prefix r913: one with insert and two with insertBatch. It then loads them by time
 * window and name, checks the derived group and type labels and the server id, marks one as dealt
 * and reads it back. The same DELETE runs before and after the test, so rows left by an earlier
 * run cannot change the count of three.
 */
package com.fenmelor.common.zervice.report.dao;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import com.fenmelor.common.zervice.report.ReportGroup;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ReportDaoTest {

    /**
     * The LIKE pattern covers every user name this test writes.
     */
    private static final String CLEAN = "DELETE FROM UserReport WHERE report_user_name LIKE 'r913%'";

    /**
     * The report time is set to now, so the report lands inside the window the test queries.
     */
    private static ReportMsg report(ReportGroup group, String user, int type) {
        ReportMsg msg = new ReportMsg(group);
        msg.setReportUserName(user);
        msg.setReportType(type);
        msg.setTitle("title " + user);
        msg.setReportTime(new Date());
        return msg;
    }

    @Test
    void reportsAreStoredFoundLabelledAndDealt() {
        TestEnv.db();
        DbManager.getDb("work").executeCommandEx(CLEAN, null);
        // The window is padded by a minute on each side, and its end is taken only after the
        // inserts, so all three rows fall inside it.
        Date start = new Date(System.currentTimeMillis() - 60_000);
        try {
            ReportDao.instance.insert(report(ReportGroup.Complaint, "r913a", 2));
            ReportDao.instance.insertBatch(Arrays.asList(report(ReportGroup.BugFeedback, "r913b", 2),
                    report(ReportGroup.BugFeedback, "r913c", 1)));
            Date end = new Date(System.currentTimeMillis() + 60_000);

            List<ReportMsg> found = ReportDao.instance.loadData(start, end, "r913", null, null);
            assertEquals(3, found.size());
            // Sorting by user name fixes the order as r913a (Complaint, type 2), r913b
            // (BugFeedback, type 2) and r913c (BugFeedback, type 1), whatever order the database
            // returns.
            found.sort((a, b) -> a.getReportUserName().compareTo(b.getReportUserName()));
            assertEquals("举报", found.get(0).getGroupName());
            assertEquals("言行不雅", found.get(0).getTypeStr());
            assertEquals("BUG反馈", found.get(1).getGroupName());
            assertEquals("游戏建议", found.get(1).getTypeStr());
            assertEquals(1, found.get(0).getServerId());
            // With a null start the query is expected to return no rows, even though the same name
            // and end match three.
            assertEquals(0, ReportDao.instance.loadData(null, end, "r913", null, null).size());

            int id = found.get(2).getReportId();
            // One affected row is expected for r913c's id, and the reloaded row must then show the
            // dealt label.
            assertEquals(1, ReportDao.instance.updateSetDeal(id));
            assertEquals("是", ReportDao.instance.loadById(id).getDealStr());
        } finally {
            DbManager.getDb("work").executeCommandEx(CLEAN, null);
        }
    }
}
