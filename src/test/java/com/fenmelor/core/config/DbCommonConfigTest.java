/*
 * Inserts two keys into the DbCommonConfig table, reloads the shared config and checks that both
 * values are read. It also checks that an unknown key gives an empty string and that the
 * write-back lock flag is off. The finally block deletes the test rows and reloads again, so the
 * shared instance keeps no test keys.
 */
package com.fenmelor.core.config;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class DbCommonConfigTest {

    private static final String CLEAN = "DELETE FROM DbCommonConfig WHERE ConfigKey LIKE 'Test913%'";

    @Test
    void valuesOfTheTableAreReadAgainOnReload() {
        TestEnv.db();
        DbManager work = DbManager.getDb("work");
        work.executeCommandEx(CLEAN, null);
        try {
            work.executeCommandEx("INSERT INTO DbCommonConfig(ConfigKey, ConfigValue) VALUES(?,?),(?,?)",
                    new Object[]{"Test913A", "one", "Test913B", "two"});
            // Values are read only on reload, so the inserted rows are invisible to the config
            // until this call.
            DbCommonConfig.instance.reload();
            assertEquals("one", DbCommonConfig.instance.getConfigValue("Test913A"));
            assertEquals("two", DbCommonConfig.instance.getConfigValue("Test913B"));
            assertEquals("", DbCommonConfig.instance.getConfigValue("Test913None"));
            assertFalse(DbCommonConfig.instance.isSkipWriteBackLock());
        } finally {
            work.executeCommandEx(CLEAN, null);
            DbCommonConfig.instance.reload();
        }
    }
}
