/*
 * Runs set, get and delete on both DB-backed object savers for one entity and target, including a
 * null field and empty key lists. It then checks the daily Redis saver's values and its key's
 * expiry. Each saver's target is deleted first, so leftovers from other runs don't change the
 * counts.
 */
package com.fenmelor.common.helper.objectsaver;

import com.fenmelor.TestEnv;
import com.fenmelor.common.redis.RedisNode;
import com.fenmelor.common.redis.RedisNodeName;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ObjectSaverStorageTest {

    @Test
    void objectsAreSavedReadAndDeletedPerTarget() {
        TestEnv.db();
        for (ObjectSaverStorage saver : new ObjectSaverStorage[]{ObjectSaverStorage.ObjectSaverDb, ObjectSaverStorage.ObjectSaverDbV2}) {
            saver.delete(913401, "21");
            saver.set(913401, "21", "a", "alpha");
            saver.set(913401, "21", "b", "beta");
            // A value stored under a null field is kept apart from "a" and "b". The batch read of
            // those two keys still returns only 2 entries.
            saver.set(913401, "21", null, "none");
            assertEquals("alpha", saver.get(913401, "21", "a"), saver.name());
            assertEquals(2, saver.get(913401, "21", Arrays.asList("a", "b")).size(), saver.name());
            assertEquals(Collections.emptyMap(), saver.get(913401, "21", Collections.emptyList()), saver.name());
            // An empty list deletes nothing and reports false.
            assertFalse(saver.delete(913401, "21", Collections.emptyList()), saver.name());
            // Casting null to Object chooses the single-field overload rather than the list one.
            // The call removes the "none" entry written under the null field.
            assertTrue(saver.delete(913401, "21", (Object) null), saver.name());
            assertTrue(saver.delete(913401, "21", Collections.singletonList("a")), saver.name());
            // After "a" and the null field are gone, reading the whole target returns only "b".
            assertEquals(Collections.singletonMap("b", "beta"), saver.get(913401, "21"), saver.name());
            assertTrue(saver.delete(913401, "21"), saver.name());
        }

        ObjectSaverStorage daily = ObjectSaverStorage.ObjectSaveRedisDaily;
        daily.set(913401, "0", "x", 5L);
        daily.set(913401, "0", "y", 6L);
        assertEquals(Long.valueOf(6), daily.get(913401, "0", "y"));
        // The daily saver's writes leave the Redis key "to" with a TTL of at most one day.
        long ttl = RedisNode.getRedisNode(RedisNodeName.getInstance().getTimelyCacheRedis()).ttl("to");
        assertTrue(ttl > 0 && ttl <= 86_400, "ttl " + ttl);
        assertTrue(daily.delete(913401, "0", "x"));
        daily.delete(913401, "0", "y");
        assertNull(daily.get(913401, "0", "x"));
    }
}
