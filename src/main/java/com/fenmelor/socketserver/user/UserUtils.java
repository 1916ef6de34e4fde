/*
 * Assigns each user a slot from 0 to number-1, computed once from the account bytes and cached in
 * the user's regular property map, and tallies how often each slot is handed out. Both public
 * event getters feed the same counter map and call counter, labelled basic_common.
 */
package com.fenmelor.socketserver.user;

import com.baitian.mobileserver.logger.ServerLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class UserUtils {

    private static final AtomicLong basic_common_Interval = new AtomicLong(0L);

    /**
     * The counter resets to 0 after passing this bound, well before a long would overflow.
     */
    private static final long MaxInterval = Long.MAX_VALUE - 10000;

    private static final Map<Integer, Integer> basic_common = new HashMap<>();

    public static final int getCommonEvtDistributeKey(User user, int number) {
        int distribute = getDistributeKey(user, number);
        staticsDistribute(distribute, basic_common, basic_common_Interval, "basic_common");
        return distribute;
    }

    public static final int getBasicEvtDistributeKey(User user, int number) {
        int distribute = getDistributeKey(user, number);
        staticsDistribute(distribute, basic_common, basic_common_Interval, "basic_common");
        return distribute;
    }

    public static final int getDistributeKey(User user, int number) {
        // number matters only on a user's first call; later calls return the cached slot even when
        // another number is passed.
        Integer distribute = UserAllPropHelper.getUserPropNotNull(user, UserPropKeys.USER_EVENT_KEY, false,
                new UserEvenDispatchBuilder(number));
        return distribute;
    }

    private static void staticsDistribute(int distribute, Map<Integer, Integer> map, AtomicLong interval, String descibe) {
        synchronized (map) {
            Integer value = map.get(distribute);
            map.put(distribute, value == null ? 1 : (value + 1));
            long longValue = interval.incrementAndGet();
            // Every 500th call logs each slot with its count, such as 0[120]  1[130].
            if (longValue % 500 == 0) {
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                    builder.append(entry.getKey()).append("[").append(entry.getValue()).append("]  ");
                }
                ServerLogger.info(String.format("user distribute number[%d] [%s] current -> %s ", longValue, descibe, builder.toString()));
            }
            if (longValue > MaxInterval) {
                interval.compareAndSet(longValue, 0L);
            }
        }
    }

    private static class UserEvenDispatchBuilder implements IUserPropBuilder<Integer> {
        private final int number;

        public UserEvenDispatchBuilder(int number) {
            this.number = number;
        }

        @Override
        public Integer build(User user) {
            int distribute = 0;
            byte[] bytes = user.getAccount().getBytes();
            for (byte aByte : bytes) {
                distribute += aByte;
            }
            // Example: account "ab" sums 97+98=195, and number 4 gives 195 % 4 = 3; non-ASCII
            // bytes are negative in Java, hence Math.abs; number 0 throws ArithmeticException.
            distribute = Math.abs(distribute) % number;
            return distribute;
        }
    }
}
