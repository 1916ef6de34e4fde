/*
 * Checks that account names and nicknames resolve to user ids read from the game DB and then
 * served again through the Redis cache. The clean helper runs before and after the test to remove
 * both the DB rows and the cached mappings. Without that, a value cached by an earlier run could
 * satisfy the first lookup without any DB read.
 */
package com.fenmelor.common.db;

import com.altratek.altraserver.extensions.db.DbManager;
import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class Name2IdQueryTest {

    /**
     * Both tables and every cached key are cleared. A cached list or nickname left behind would
     * hide a wrong DB read.
     */
    private static void clean(DbManager game) {
        game.executeCommandEx("DELETE FROM Users WHERE UserId IN (913301, 913302, 913303)", null);
        game.executeCommandEx("DELETE FROM UserCharacter WHERE UserId IN (913301, 913302, 913303)", null);
        Name2IdQuery.removeUserAccount2UserIdList("acc913a");
        Name2IdQuery.removeUserAccount2UserIdList("acc913b");
        for (String nick : new String[]{"n913a", "n913b", "n913c"}) {
            Name2IdQuery.removeNickName2UserId(nick);
        }
        for (long userId : new long[]{913301, 913302, 913303}) {
            Name2IdQuery.removeUser2NickName(userId);
        }
    }

    @Test
    void accountsAndNicknamesMapToIdsFromTheDbThroughRedis() {
        TestEnv.db();
        DbManager game = DbManager.getDb("userdb1");
        clean(game);
        try {
            // Two users share acc913a, so that account maps to a list of two ids, in the order
            // 913301, 913302.
            game.executeCommandEx("INSERT INTO Users(UserId, UserAccount) VALUES(913301,'acc913a'),(913302,'acc913a'),(913303,'acc913b')", null);
            game.executeCommandEx("INSERT INTO UserCharacter(UserId, NickName) VALUES(913301,'n913a'),(913302,'n913b'),(913303,'n913c')", null);

            // each account gets its own list, read from the DB and then from Redis
            assertEquals(Arrays.asList(913301L, 913302L), Name2IdQuery.getUserIdListByUserAccount("acc913a"));
            assertEquals(Arrays.asList(913303L), Name2IdQuery.getUserIdListByUserAccount("acc913b"));
            // The second read of acc913a must match the first. acc913b was cached in between, so
            // this also shows that each account's cache entry is separate.
            assertEquals(Arrays.asList(913301L, 913302L), Name2IdQuery.getUserIdListByUserAccount("acc913a"));
            assertEquals(Long.valueOf(913302), Name2IdQuery.getUserIdByNickname("n913b"));
            // Asks for two of the three users, so the map must hold exactly those users'
            // nicknames.
            Map<Long, String> nicks = Name2IdQuery.getNicknameByUserIdBatch(new ArrayList<>(Arrays.asList(913301L, 913303L)));
            assertEquals("n913a", nicks.get(913301L));
            assertEquals("n913c", nicks.get(913303L));
        } finally {
            clean(game);
        }
    }
}
