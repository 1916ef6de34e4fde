/*
 * Runs the same add, subtract, set, batch read and delete steps on every done-counter store, for
 * one entity, one target and a few keys. It then shows that the TodayMc store's Redis key expires
 * within a day. Each key is deleted before and after use, so counts don't carry over between
 * stores or runs.
 */
package com.fenmelor.common.helper.donecounter;

import com.fenmelor.TestEnv;
import com.fenmelor.common.redis.RedisNode;
import com.fenmelor.common.redis.RedisNodeName;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DoneCounterStorageTest {

    @Test
    void countsAddUpPerTargetUntilTheyExpire() {
        TestEnv.db();
        for (DoneCounterStorage counter : DoneCounterStorage.values()) {
            counter.deleteDoneCount(913501, 9001, "a");
            counter.deleteDoneCount(913501, 9001, "b");
            // Incrementing without an amount adds 1, and the next call adds 4, so "a" reads 1 + 4
            // = 5.
            counter.increaseDoneCount(913501, 9001, "a");
            counter.increaseDoneCount(913501, 9001, "a", 4);
            counter.setDoneCount(913501, 9001, "b", 7);
            // Setting 7 and subtracting 2 also leaves 5, this time for "b", read through the batch
            // call.
            counter.decreaseDoneCount(913501, 9001, "b", 2);
            assertEquals(5, counter.getDoneCount(913501, 9001, "a"), counter.name());
            assertEquals(Long.valueOf(5), counter.getMultiDoneCount(913501, 9001, Arrays.asList("a", "b")).get("b"), counter.name());
            // An empty key list gives an empty map, not null.
            assertEquals(Map.of(), counter.getMultiDoneCount(913501, 9001, Arrays.asList()), counter.name());
            // Delete reports true because "a" existed. hasDone then shows it is gone.
            assertTrue(counter.deleteDoneCount(913501, 9001, "a"), counter.name());
            assertFalse(counter.hasDone(913501, 9001, "a"), counter.name());
            counter.deleteDoneCount(913501, 9001, "b");

            counter.setMultiDoneCount(913501, 9001, Map.of("m", 4L, "n", 6L));
            assertEquals(Map.of("m", 4L, "n", 6L), counter.getMultiDoneCount(913501, 9001, Arrays.asList("m", "n")), counter.name());
            counter.deleteDoneCount(913501, 9001, "m");
            counter.deleteDoneCount(913501, 9001, "n");
        }

        DoneCounterStorage today = DoneCounterStorage.TodayMc;
        today.increaseDoneCount(913501, 9002, "c");
        // After a TodayMc write, the Redis key "tm" carries a TTL between 1 and 86400 seconds.
        long ttl = RedisNode.getRedisNode(RedisNodeName.getInstance().getTimelyCacheRedis()).ttl("tm");
        assertTrue(ttl > 0 && ttl <= 86_400, "ttl " + ttl);
        // del returns the number of fields removed, here 1, and the count then reads 0.
        assertEquals(Long.valueOf(1), today.del(913501, 9002, "c"));
        assertEquals(0, today.getDoneCount(913501, 9002, "c"));
    }
}
