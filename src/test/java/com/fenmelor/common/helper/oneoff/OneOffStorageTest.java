/*
 * Marks, unmarks and queries ids for one entity in two one-off stores. It then shows that the
 * marks don't appear in two other stores. clean removes the entity from three tables before and
 * after, so a failed run doesn't leave marks for the next run.
 */
package com.fenmelor.common.helper.oneoff;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OneOffStorageTest {

    private static void clean(DbManager game) {
        for (String table : new String[]{"OneOff_Timeless", "OneOff_Weekly", "OneOff_Custom"}) {
            game.executeCommandEx("DELETE FROM " + table + " WHERE Id = ?", new Object[]{913601L});
        }
    }

    @Test
    void marksAreKeptPerEntityAndStore() {
        TestEnv.db();
        DbManager game = DbManager.getDb("userdb1");
        clean(game);
        try {
            for (OneOffStorage store : new OneOffStorage[]{OneOffStorage.Timeless, OneOffStorage.Mail}) {
                store.mark(913601, 3);
                // Marks 70 and 127 in one call. Unmarking 70 next leaves 3 and 127 set, while 4
                // was never marked.
                store.mark(913601, Arrays.asList(70, 127));
                store.unMark(913601, 70);
                assertTrue(store.isMark(913601, 3), store.name());
                assertTrue(store.isMark(913601, 127), store.name());
                assertFalse(store.isMark(913601, 70), store.name());
                assertFalse(store.isMark(913601, 4), store.name());
            }
            // Neither store sees id 3, although it was marked in Timeless and Mail, so marks stay
            // within the store that made them.
            assertFalse(OneOffStorage.PkCompete.isMark(913601, 3));
            assertFalse(OneOffStorage.Weekly.isMark(913601, 3));
        } finally {
            clean(game);
        }
    }
}
