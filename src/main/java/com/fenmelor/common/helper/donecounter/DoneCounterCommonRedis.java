/*
 * Keeps counts as fields of a single Redis hash whose key is keyPre, and the field names are
 * "id_what_target". When an expiry generator is present, each write resets the whole hash's expiry
 * to the generated time, so all fields expire together. Nearly every operation catches any
 * Throwable, logs it with the node name and returns a neutral value such as 0, false or an empty
 * map. setMultiDoneCount has no such catch.
 */
package com.fenmelor.common.helper.donecounter;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.redis.RedisCommonFacade;
import com.fenmelor.common.redis.RedisNode;
import com.fenmelor.common.timeliness.time.IExpiryGenerator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class DoneCounterCommonRedis extends AbstractDoneCounter {

    protected String redisNodeName;
    protected RedisNode redisNode;
    private IExpiryGenerator expiryGenerator;

    protected DoneCounterCommonRedis(String redisNodeName,String keyPre, IExpiryGenerator expiryGenerator) {
        super(keyPre);
        // The prefix is already the hash key, so field names omit it. Id 5, code 2 and target "x"
        // give the field "5_2_x".
        keyFormat = "%s_%s_%s";
        this.redisNodeName = redisNodeName;
        // The node is looked up once, here, and reused by every call.
        redisNode = RedisNode.getRedisNode(redisNodeName);

        this.expiryGenerator = expiryGenerator;
    }

    @Override
    public long getDoneCount_Long(long id, int what, Object target) {
        try {
            long result = redisNode.getHashMapFieldCount(keyPre, creatCountKey(id, what, target));
            // A result of -1 is reported as 0.
            return result == -1 ? 0 : result;
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>> " + redisNodeName, t);
            return 0;
        }
    }

    @Override
    public void setDoneCount(final long id, final int what, final Object target, final long count) {
        try {
            String key = creatCountKey(id, what, target);
            redisNode.setHashMapFieldCount(keyPre, key, count);
            // expireAt targets the hash keyPre, so any write moves the expiry of every field in
            // it.
            if (expiryGenerator != null)
                redisNode.expireAt(keyPre, expiryGenerator.generatorExpiry().expiryUntil.getTime());
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>> " + redisNodeName, t);
        }

    }

    @Override
    public void increaseDoneCount(long id, int what, Object target, long increment) {
        try {
            String key = creatCountKey(id, what, target);
            redisNode.hincrBy(keyPre, key, increment);
            if (expiryGenerator != null)
                redisNode.expireAt(keyPre, expiryGenerator.generatorExpiry().expiryUntil.getTime());
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>> " + redisNodeName, t);
        }
    }

    @Override
    public void decreaseDoneCount(long id, int what, Object target, long decrement) {
        try {
            String key = creatCountKey(id, what, target);
            // Decrease is an increment by the negated amount, with no clamping here. For example,
            // 3 minus 5 leaves -2.
            redisNode.hincrBy(keyPre, key, -decrement);

            if (expiryGenerator != null)
                redisNode.expireAt(keyPre, expiryGenerator.generatorExpiry().expiryUntil.getTime());

        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>>" + redisNodeName, t);
        }
    }

    @Override
    public boolean deleteDoneCount(long id, int what, Object target) {
        try {
            String key = creatCountKey(id, what, target);
            return redisNode.delHashMapField(keyPre, key) > 0;
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>>" + redisNodeName, t);
            return false;
        }
    }

    @Override
    public <T> Map<String, Long> getMultiDoneCount(long id, int what, Collection<T> targets) {
        try {

            Map<String, Long> returnMap = new HashMap<>();

            // Passing "%s" as the target yields a pattern such as "5_2_%s". createMultiKey expands
            // it with the targets into field names.
            String pattern = creatCountKey(id, what, "%s");

            Map<String, Long> map = redisNode.getHashMapFieldCounts(keyPre,
                    RedisCommonFacade.createMultiKey(pattern, targets));

            for (T t : targets) {

                // Values are looked up by the full field name but stored under the bare target
                // string from convert.
                String fullKey = creatCountKey(id, what, t);

                String key = convert(t);
                returnMap.put(key, map.get(fullKey));
            }

            // Second pass: any target with no stored value gets 0L, so every requested target
            // appears in the result. For example, if only "a" has a value, requesting "a" and "b"
            // gives {a=n, b=0}.
            for (T target : targets) {
                String key = convert(target);

                if (null == returnMap.get(key)) {
                    returnMap.put(key, 0L);
                }
            }

            return returnMap;
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>>" + redisNodeName, t);
            return new HashMap<String, Long>(0);
        }
    }

    @Override
    protected String convert(Object target) {
        // A null target becomes "null", and no length limit applies.
        return String.valueOf(target);
    }

    @Override
    public void setMultiDoneCount(long id, int what, Map<? extends Object, Long> target2count) {
        // Counts are written as strings under their full field names in one setHashMap call.
        // Failures here propagate to the caller.
        Map<String, String> tmpCounts = new HashMap<String, String>(target2count.size());
        target2count.entrySet().forEach(entry -> {
            String s = tmpCounts.put(creatCountKey(id, what, entry.getKey()), String.valueOf(entry.getValue()));
        });
        redisNode.setHashMap(keyPre, tmpCounts);
        if (expiryGenerator != null)
            redisNode.expireAt(keyPre, expiryGenerator.generatorExpiry().expiryUntil.getTime());
    }

    @Override
    public boolean expire(long id, int what, Object target, int seconds) {
        try {
            String key = creatCountKey(id, what, target);
            // The TTL is applied to a top-level key named by the field string, not to the hash
            // keyPre.
            return redisNode.expire(key, seconds);
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>>" + redisNodeName, t);
            return false;
        }
    }

    @Override
    public Long del(long id, int what, Object target) {
        try {
            String key = creatCountKey(id, what, target);
            // Returns the value reported by delHashMapField, or 0 on failure.
            return redisNode.delHashMapField(keyPre, key);
        } catch (Throwable t) {
            LoggerUtil.error("<<RedisDoneCounter>>" + redisNodeName, t);
            return new Long(0);
        }
    }
}
