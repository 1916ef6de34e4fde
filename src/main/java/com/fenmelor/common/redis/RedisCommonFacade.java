/*
 * Turns a collection into an array of Redis key strings. Each element is either converted with
 * toString or formatted into a pattern, and the array follows the collection's iteration order.
 */
package com.fenmelor.common.redis;

import java.util.Collection;

public class RedisCommonFacade {

    public static <T> String[] createMultiKey(String pattern, Collection<T> keys) {
        String[] result = new String[keys.size()];
        if (pattern == null) {
            int index = 0;
            for (T key : keys) {
                result[index] = key.toString();
                index++;
            }
        } else {
            int index = 0;
            for (T key : keys) {
                // With pattern "pr_42_%s" and elements 7 and 8, this gives "pr_42_7" and
                // "pr_42_8". A null element throws NullPointerException.
                result[index] = String.format(pattern, key.toString());
                index++;
            }
        }
        return result;
    }

    public static <T> String[] createMultiKey(Collection<T> keys) {
        return createMultiKey(null, keys);
    }
}
