/*
 * Checks against the "web" database that ExtServerDao keeps the Servers rows of two test servers
 * in step as they start, send a heartbeat, change the new-server flag, open or close, get
 * closed-server tips and shut down. Rows named s913… are deleted before and after the run, so a
 * failed run leaves nothing behind to skew the next count.
 */
package com.fenmelor.socketserver.server.ext;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExtServerDaoTest {

    /**
     * The pattern matches only this test's server names (s913a, s913b), so no other Servers row is
     * deleted.
     */
    private static final String CLEAN = "DELETE FROM Servers WHERE Name LIKE 's913%'";

    @Test
    void serverRowsFollowStartHeartbeatOpenAndShutdown() {
        TestEnv.db();
        DbManager web = DbManager.getDb("web");
        // Cleaning before the run as well as after it means rows left by an aborted run cannot
        // push the count checked at the end above 1.
        web.executeCommandEx(CLEAN, null);
        ExtServerDao dao = ExtServerDao.instance;
        try {
            dao.setStartup("127.0.0.1", 19131, "s913a", 0, 100, new Date(), 1);
            dao.setStartup("127.0.0.1", 19132, "s913b", 0, 200, new Date(), 1);
            dao.updateHeartBeat("127.0.0.1", 19131, "s913a", 5, 100, 1, 1);
            // Only the server that got a heartbeat is expected to report itself as new; the one
            // that only started up is not.
            assertTrue(dao.isNewServer("127.0.0.1", 19131));
            assertFalse(dao.isNewServer("127.0.0.1", 19132));
            dao.setNewServer("127.0.0.1", 19131, false);
            assertFalse(dao.isNewServer("127.0.0.1", 19131));

            // s913a is marked open and s913b closed; the tips go to the closed s913b, and s913a is
            // then shut down.
            dao.updateServerOpen(Arrays.asList(new ExtServer("127.0.0.1", 19131, "s913a", true, null, null, null),
                    new ExtServer("127.0.0.1", 19132, "s913b", false, null, null, null)));
            dao.updateServerTips(Arrays.asList(new ExtServer("127.0.0.1", 19132, "s913b", false, "maintenance", new Date(), new Date())));
            dao.setShutDown("127.0.0.1", 19131, "s913a", 100, 0);

            // Only s913a was marked open, so exactly one row should match: still open after
            // shutdown, but with zero users and not truly open.
            assertEquals(1, web.executeScalarInt("SELECT COUNT(*) FROM Servers WHERE Name LIKE 's913%' AND IsOpen=1 AND UserCount=0 AND IsTrueOpen=0", null));
            // The tips are read back by port alone, and only s913b uses 19132 in this test.
            assertEquals("maintenance", web.executeScalarString("SELECT NotOpenTips FROM Servers WHERE Port=?", new Object[]{19132}));
        } finally {
            web.executeCommandEx(CLEAN, null);
        }
    }
}
