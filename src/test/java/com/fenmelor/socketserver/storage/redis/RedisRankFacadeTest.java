/*
 * Checks that RedisRankFacade ranks members by score, highest first, and records when each score
 * was set. It uses the key rank913, which is deleted before and after the run.
 */
package com.fenmelor.socketserver.storage.redis;

import com.fenmelor.TestEnv;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RedisRankFacadeTest {

    @Test
    void membersAreRankedByScoreAndKeepTheirTime() {
        TestEnv.db();
        RedisRankFacade rank = RedisRankFacade.INTANCE;
        rank.del("rank913");
        // The time is taken before any add, so the time stored for u3 should be within 5 s of it.
        long now = System.currentTimeMillis();
        try {
            rank.add("rank913", "u1", 50, false);
            rank.add("rank913", "u2", 80, false);
            rank.inc("rank913", "u1", 40, false);
            rank.inc("rank913", "u2", Integer.MAX_VALUE, false); // overflow: left unchanged

            // The range 0 to -1 returns the whole set, highest first. u1 leads with 50 + 40 = 90,
            // ahead of u2 at 80, because u2's increment did not change its score.
            List<RedisRankItem> top = rank.zrevrangeWithScores("rank913", 0, -1, false);
            assertEquals("u1", top.get(0).getMember());
            assertEquals(90, top.get(0).getScore());
            assertEquals(80, top.get(1).getScore());
            rank.add("rank913", "u3", 7, false);
            RedisRankFacade.ScoreInfo info = rank.get("rank913", "u3", false);
            assertEquals(7, info.score);
            // The stored time should be within 5 s of the time taken before the adds.
            assertTrue(Math.abs(info.time - now) < 5_000, "time " + info.time);
        } finally {
            rank.del("rank913");
        }
    }
}
