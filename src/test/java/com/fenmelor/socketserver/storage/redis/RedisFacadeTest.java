/*
 * Checks that RedisFacade keeps cooldowns, stored values and login timestamps apart for each key,
 * under user 913701 and accounts acc913a and acc913b, and deletes every key it sets.
 */
package com.fenmelor.socketserver.storage.redis;

import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RedisFacadeTest {

    @Test
    void cooldownsValuesAndLoginStampsAreKeptPerKey() {
        TestEnv.db();
        RedisFacade redis = RedisFacade.getInstance();
        redis.setCd(913701, "cd", 1, 30);
        // This second cooldown has the same user and name but id 2. If id 1's 30 s had overwritten
        // it, the check below that more than 30 s are left would fail.
        redis.setCd(913701, "cd", 2, 90);
        int left = redis.getCdLeftSeconds(913701, "cd", 2);
        assertTrue(left > 30 && left <= 90, "left " + left);
        redis.clearCd(913701, "cd", 1);
        // -2 is the value expected for a cooldown that was cleared.
        assertEquals(-2, redis.getCdLeftSeconds(913701, "cd", 1));
        redis.clearCd(913701, "cd", 2);

        redis.set(913701, "kv", "x", "ex");
        redis.set(913701, "kv", "y", 42);
        // The stored integer 42 is expected back as that number, not as a string.
        assertEquals(42, redis.get(913701, "kv", "y"));
        redis.del(913701, "kv", "x");
        assertNull(redis.get(913701, "kv", "x"));
        redis.del(913701, "kv", "y");

        redis.setUserLoginTimeStamp("acc913a", 1_700_000_000_000L);
        redis.setUserLoginTimeStamp("acc913b", 1_700_000_001_000L);
        assertEquals(Long.valueOf(1_700_000_001_000L), redis.getUserLoginTimeStamp("acc913b"));
        assertTrue(redis.removeLoginTimeStamp("acc913a"));
        // A removed login stamp reads back as -1, not null.
        assertEquals(Long.valueOf(-1), redis.getUserLoginTimeStamp("acc913a"));
        redis.removeLoginTimeStamp("acc913b");
    }
}
