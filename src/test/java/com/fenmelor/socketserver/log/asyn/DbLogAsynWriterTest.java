/*
 * Creates a scratch table in the log1 database, empties it, and flushes rows through both writers.
 * There are two rows through the MergeObject writer, two through the MergeParams writer, and an
 * empty batch through the MergeParams writer. It then expects exactly four rows and the right Act
 * for user 3, and drops the table whatever the outcome.
 */
package com.fenmelor.socketserver.log.asyn;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DbLogAsynWriterTest {

    @Test
    void bothWritersInsertEveryBufferedRowIntoTheLogDb() {
        // Must run before DbManager.getDb can return the log1 database.
        TestEnv.db();
        DbManager log = DbManager.getDb("log1");
        // IF NOT EXISTS plus the DELETE lets a run start clean even if a previous run left the
        // table behind.
        log.executeCommandEx("CREATE TABLE IF NOT EXISTS AsynWriterTestLog(UserId BIGINT, Act VARCHAR(16), At DATETIME)", null);
        log.executeCommandEx("DELETE FROM AsynWriterTestLog", null);
        try {
            new DbLogAsynWriter_MergeObject("INSERT INTO AsynWriterTestLog(UserId,Act,At) VALUES(?,?,?)")
                    .flush(Arrays.asList(new Object[]{1L, "login", new Date()}, new Object[]{2L, "buy", new Date()}));
            // The MergeParams writer takes a %s where the VALUES groups of all rows go, unlike the
            // per-row placeholders above.
            new DbLogAsynWriter_MergeParams("INSERT INTO AsynWriterTestLog(UserId,Act,At) VALUES %s")
                    .flush(Arrays.asList(new Object[]{3L, "sell", new Date()}, new Object[]{4L, "logout", new Date()}));
            // An empty batch must insert nothing, so the count stays at 4.
            new DbLogAsynWriter_MergeParams("INSERT INTO AsynWriterTestLog(UserId,Act,At) VALUES %s").flush(Collections.emptyList());

            assertEquals(4, log.executeScalarInt("SELECT COUNT(*) FROM AsynWriterTestLog", null));
            assertEquals("sell", log.executeScalarString("SELECT Act FROM AsynWriterTestLog WHERE UserId=?", new Object[]{3L}));
        } finally {
            log.executeCommandEx("DROP TABLE AsynWriterTestLog", null);
        }
    }
}
