/*
 * Stores and fetches byte blobs on the audio Redis node under keys made from a category string, a
 * numeric id and a target. Every method catches all throwables and logs them, so callers get null,
 * an empty map or a silent no-op instead of an exception. Each write also sets an absolute expiry
 * taken from ExpiryViaMonth.
 */
package com.fenmelor.common.redis;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.timeliness.time.ExpiryViaMonth;
import com.fenmelor.common.timeliness.time.IExpiryGenerator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class RedisAudio {

    private static final RedisNode redisNode = RedisNode.getRedisNode(RedisNodeName.getInstance().getAudisRedis());

    private static final String keyFormat = "%s_%d_%s";

    private static final IExpiryGenerator expiryGenerator = new ExpiryViaMonth();

    /**
     * Returns null whenever a failure has been caught and logged.
     */
    public static byte[] get(long id, String what, Object target) {
        try {
            String key = createKey(id, what, target);
            return redisNode.getBytes(key);
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisObjectSaver>>" + redisNode.getName(), t);
        }
        return null;
    }

    public static void set(long id, String what, Object target, byte[] bytes) {
        try {
            String key = createKey(id, what, target);
            redisNode.setBytes(key, bytes);
            // The expiry is reset on every write, using the epoch milliseconds of expiryUntil.
            redisNode.expireAt(key, expiryGenerator.generatorExpiry().expiryUntil.getTime());
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisObjectSaver>>" + redisNode.getName(), t);
        }
    }


    public static void del(long id, String what, Object target) {
        try {
            String key = createKey(id, what, target);
            redisNode.del(key);
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisObjectSaver>>" + redisNode.getName(), t);
        }
    }

    /**
     * 批量查询
     */
    public static Map<String, byte[]> getMulti(long id, String what, Collection<? extends Object> targets) {
        try {
            Map<String, byte[]> returnMap = new HashMap<>();
            // Passing "%s" as the target produces a format pattern. For example, what "pr" and id
            // 42 give "pr_42_%s", which createMultiKey then fills in for each target.
            String pattern = createKey(id, what, "%s");
            Map<String, byte[]> map = redisNode.getMultiBytes(RedisCommonFacade.createMultiKey(pattern, targets));
            for (Object target : targets) {
                String formatKey = createKey(id, what, target);
                // Results are keyed by the target's plain string, not by the full Redis key.
                // Targets with the same string form therefore collapse into one entry.
                String key = convert(target);
                returnMap.put(key, map.get(formatKey));
            }
            return returnMap;
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>>" + redisNode.getName(), t);
        }
        return new HashMap<>(0);
    }

    /**
     * 批量删除
     */
    public static void deltMulti(long id, String what, Collection<? extends Object> targets) {
        try {
            // Uses the same pattern trick as getMulti to build one full key per target.
            String pattern = createKey(id, what, "%s");
            redisNode.delMulti(RedisCommonFacade.createMultiKey(pattern, targets));
            redisNode.getMultiBytes();
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>>" + redisNode.getName(), t);
        }
    }

    /**
     * The key has the form what_id_target. For example, what "pr", id 42 and target 7 give
     * "pr_42_7", and a null target gives "pr_42_".
     */
    protected static String createKey(long id, String key, Object target) {
        return String.format(keyFormat, key, id, target == null ? "" : String.valueOf(target));
    }

    protected static String convert(Object target) {
        return target == null ? "" : String.valueOf(target);
    }

}
