/*
 * Checks that daily time-stamped data keeps its value until the day boundary and then resets. The
 * boundary is moved to 200 ms ahead, and sleeping 300 ms crosses it. The test also checks that the
 * daily and weekly expiry generators give a boundary within one day and one week from now.
 */
package com.fenmelor.common.timeliness.data.timestamp;

import com.fenmelor.common.timeliness.time.ExpiryDaily;
import com.fenmelor.common.timeliness.time.ExpiryWeekly;
import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TimeStampDataTest {

    @Test
    void dailyDataIsReinitialisedOnceTheDayBoundaryPasses() throws Exception {
        ExpiryDaily.updateTomorrow(new Date(System.currentTimeMillis() + 200));
        // Two values built with 5 and 7 and the same reset function. Reading the unset second one
        // returns 7, so the first argument is the starting value.
        TimeStampData<Integer> first = TimeStampDataBuilder.DailyTSDataBuilder.build(5, userId -> 0);
        TimeStampData<Integer> second = TimeStampDataBuilder.DailyTSDataBuilder.build(7, userId -> 0);
        first.set(1, 6);
        assertEquals(Integer.valueOf(6), first.get(1));
        assertEquals(Integer.valueOf(7), second.get(1));

        Thread.sleep(300);
        // After the boundary the value set earlier is gone, and the reset function's 0 is
        // returned.
        assertEquals(Integer.valueOf(0), first.get(1));
        // the next boundary is the coming day's, so the value set now is kept
        first.set(1, 8);
        assertEquals(Integer.valueOf(8), first.get(1));
        long untilDay = ExpiryDaily.expiryDaily.generatorExpiry().expiryUntil.getTime() - System.currentTimeMillis();
        assertTrue(untilDay > 0 && untilDay <= 86_400_000L, "daily " + untilDay);
        long untilWeek = new ExpiryWeekly().generatorExpiry().expiryUntil.getTime() - System.currentTimeMillis();
        assertTrue(untilWeek > 0 && untilWeek <= 7 * 86_400_000L, "weekly " + untilWeek);
    }
}
