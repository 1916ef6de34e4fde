/*
 * Checks the chat filter against its word-list file, then against words added to the
 * ForbiddenWords table. The filter only sees the table words after the "forbiddenword" config
 * reload. The two test rows are deleted before the run and again in the finally block, so a failed
 * run leaves none behind.
 */
package com.fenmelor.common.badword;

import com.altratek.altraserver.extensions.db.DbManager;
import com.baitian.mobileserver.reload.ConfigReloaderManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AcChatFiltersTest {

    private static final String DELETE = "DELETE FROM ForbiddenWords WHERE Word IN (?,?)";

    @Test
    void filtersFileWordsAndTableWordsAfterReload() {
        TestEnv.db();
        TestEnv.socketServerLocal();
        Object[] words = {"abcd", "bc"};
        // Clears rows left by an earlier run, so "abcx" is still clean content when the reload has
        // not happened yet.
        DbManager.instance().executeCommandEx(DELETE, words);
        try {
            // conf/extra/forbiddenWords.txt, named by DbCommonConfig Socket_ForbiddenWords
            assertTrue(AcChatFilters.notValidContent("要外挂吗"));
            assertEquals("要**吗，**", AcChatFilters.replaceStar("要外挂吗，代练"));
            assertFalse(AcChatFilters.notValidContent("abcx"));

            DbManager.instance().executeCommandEx("INSERT INTO ForbiddenWords(Word) VALUES(?),(?)", words);
            ConfigReloaderManager.instance.reloadConfig("forbiddenword", null);
            // "bc" ends inside the longer partial match "abc"
            assertTrue(AcChatFilters.notValidContent("abcx"));
            // Each matched character becomes one star, as with 外挂 and 代练 above, so the text keeps
            // its length and only "bc" is masked.
            assertEquals("a**x", AcChatFilters.replaceStar("abcx"));
            assertFalse(AcChatFilters.notValidContent("你好"));
        } finally {
            DbManager.instance().executeCommandEx(DELETE, words);
        }
    }
}
