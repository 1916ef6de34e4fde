package com.fenmelor.common.redis;

import com.fenmelor.common.log.LoggerUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Tuple;

/**
 * One named Redis instance (names come from RedisNodeName), used through a Jedis pool. The
 * address of node NAME is read from the system property "com.fenmelor.common.redis.NAME" as
 * "host:port" (for example set through SystemPropertyInitializer) and defaults to 127.0.0.1:6379.
 * reConfig rereads it. Objects are stored Java-serialized; counters are stored as decimal
 * strings, so hincrBy works on them.
 */
public class RedisNode {

    private static final String ADDRESS_PROPERTY_PREFIX = "com.fenmelor.common.redis.";
    private static final String DEFAULT_ADDRESS = "127.0.0.1:6379";

    private static final ConcurrentHashMap<String, RedisNode> nodes = new ConcurrentHashMap<String, RedisNode>();

    private final String name;
    private volatile JedisPool pool;

    private RedisNode(String name) {
        this.name = name;
        this.pool = createPool(name);
    }

    /**
     * The node of that name, created on first use. No connection is made until a command runs.
     */
    public static RedisNode getRedisNode(String name) {
        return nodes.computeIfAbsent(name, RedisNode::new);
    }

    /**
     * Rereads the address of a node already in use and reconnects it; other names are ignored.
     */
    public static void reConfig(String name) {
        RedisNode node = nodes.get(name);
        if (node != null) {
            node.reConfig();
        }
    }

    public static void reConfigAll() {
        for (RedisNode node : nodes.values()) {
            node.reConfig();
        }
    }

    /**
     * Closes every node's pool. Nodes already handed out stop working.
     */
    public static void destoryAll() {
        for (RedisNode node : nodes.values()) {
            node.pool.close();
        }
        nodes.clear();
    }

    private synchronized void reConfig() {
        JedisPool old = pool;
        pool = createPool(name);
        old.close();
    }

    private static JedisPool createPool(String name) {
        String address = System.getProperty(ADDRESS_PROPERTY_PREFIX + name, DEFAULT_ADDRESS).trim();
        int colon = address.lastIndexOf(':');
        String host = colon < 0 ? address : address.substring(0, colon);
        int port = colon < 0 ? 6379 : Integer.parseInt(address.substring(colon + 1).trim());
        LoggerUtil.infof("<RedisNode> %s uses %s:%d", name, host, port);
        return new JedisPool(new JedisPoolConfig(), host, port);
    }

    public String getName() {
        return name;
    }

    // ================================ keys

    public Long del(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.del(key);
        }
    }

    /**
     * Deletes all the keys; no keys deletes nothing and gives 0.
     */
    public Long delMulti(String... keys) {
        if (keys.length == 0) {
            return 0L;
        }
        try (Jedis jedis = pool.getResource()) {
            return jedis.del(keys);
        }
    }

    /**
     * @param epochMillis the time, in epoch milliseconds, at which the key goes
     */
    public Long expireAt(String key, long epochMillis) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.pexpireAt(key, epochMillis);
        }
    }

    /**
     * True when the key exists and now expires in seconds.
     */
    public boolean expire(String key, int seconds) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.expire(key, seconds) == 1L;
        }
    }

    /**
     * Seconds the key has left; -1 when it never expires, -2 when it does not exist.
     */
    public long ttl(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.ttl(key);
        }
    }

    // ================================ strings, bytes and objects

    public void setex(String key, String value, int seconds) {
        try (Jedis jedis = pool.getResource()) {
            jedis.setex(key, seconds, value);
        }
    }

    public byte[] getBytes(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.get(bytes(key));
        }
    }

    public void setBytes(String key, byte[] value) {
        try (Jedis jedis = pool.getResource()) {
            jedis.set(bytes(key), value);
        }
    }

    /**
     * One entry per key, null for a key with no value. No keys gives an empty map.
     */
    public Map<String, byte[]> getMultiBytes(String... keys) {
        Map<String, byte[]> result = new HashMap<String, byte[]>();
        if (keys.length == 0) {
            return result;
        }
        byte[][] keyBytes = new byte[keys.length][];
        for (int i = 0; i < keys.length; i++) {
            keyBytes[i] = bytes(keys[i]);
        }
        try (Jedis jedis = pool.getResource()) {
            List<byte[]> values = jedis.mget(keyBytes);
            for (int i = 0; i < keys.length; i++) {
                result.put(keys[i], values.get(i));
            }
        }
        return result;
    }

    public void setObject(String key, Object value) {
        setBytes(key, serialize(value));
    }

    /**
     * Null when the key has no value.
     */
    public Object getObject(String key) {
        return deserialize(getBytes(key));
    }

    public Long delObject(String key) {
        return del(key);
    }

    // ================================ hash fields holding objects

    public Object getHashMapFieldObject(String key, String field) {
        try (Jedis jedis = pool.getResource()) {
            return deserialize(jedis.hget(bytes(key), bytes(field)));
        }
    }

    public void setHashMapFieldObject(String key, String field, Object value) {
        try (Jedis jedis = pool.getResource()) {
            jedis.hset(bytes(key), bytes(field), serialize(value));
        }
    }

    /**
     * The number of fields removed, 0 or 1.
     */
    public long delHashMapFieldObject(String key, String field) {
        return delHashMapField(key, field);
    }

    /**
     * One entry for every requested field, null for a field with no value.
     */
    public Map<String, Object> getHashMapFieldObjects(String key, String[] fields) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (fields.length == 0) {
            return result;
        }
        byte[][] fieldBytes = new byte[fields.length][];
        for (int i = 0; i < fields.length; i++) {
            fieldBytes[i] = bytes(fields[i]);
        }
        try (Jedis jedis = pool.getResource()) {
            List<byte[]> values = jedis.hmget(bytes(key), fieldBytes);
            for (int i = 0; i < fields.length; i++) {
                result.put(fields[i], deserialize(values.get(i)));
            }
        }
        return result;
    }

    // ================================ hash fields holding counters

    /**
     * The counter, or -1 when the field does not exist.
     */
    public long getHashMapFieldCount(String key, String field) {
        try (Jedis jedis = pool.getResource()) {
            String value = jedis.hget(key, field);
            return value == null ? -1 : Long.parseLong(value);
        }
    }

    public void setHashMapFieldCount(String key, String field, long count) {
        try (Jedis jedis = pool.getResource()) {
            jedis.hset(key, field, String.valueOf(count));
        }
    }

    /**
     * One entry for every requested field, null for a field that does not exist.
     */
    public Map<String, Long> getHashMapFieldCounts(String key, String[] fields) {
        Map<String, Long> result = new HashMap<String, Long>();
        if (fields.length == 0) {
            return result;
        }
        try (Jedis jedis = pool.getResource()) {
            List<String> values = jedis.hmget(key, fields);
            for (int i = 0; i < fields.length; i++) {
                String value = values.get(i);
                result.put(fields[i], value == null ? null : Long.valueOf(value));
            }
        }
        return result;
    }

    /**
     * Adds increment to the counter (a missing field counts as 0) and gives the new value.
     */
    public Long hincrBy(String key, String field, long increment) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.hincrBy(key, field, increment);
        }
    }

    /**
     * The number of fields removed, 0 or 1.
     */
    public long delHashMapField(String key, String field) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.hdel(key, field);
        }
    }

    public void setHashMap(String key, Map<String, String> fieldValues) {
        try (Jedis jedis = pool.getResource()) {
            jedis.hset(key, fieldValues);
        }
    }

    // ================================ sets

    public Long sadd(String key, String... members) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.sadd(key, members);
        }
    }

    public Set<String> smembers(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.smembers(key);
        }
    }

    // ================================ sorted sets

    /**
     * 1 when the member is new, 0 when only its score changed.
     */
    public Long zadd(String key, double score, String member) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.zadd(key, score, member);
        }
    }

    /**
     * The member's score, or 0 when the member is absent.
     */
    public double zscore(String key, String member) {
        try (Jedis jedis = pool.getResource()) {
            Double score = jedis.zscore(key, member);
            return score == null ? 0 : score;
        }
    }

    public Double zincrby(String key, double increment, String member) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.zincrby(key, increment, member);
        }
    }

    public Long zrem(String key, String... members) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.zrem(key, members);
        }
    }

    /**
     * Members from index start to end (inclusive, negative counts from the end), lowest score
     * first.
     */
    public Set<Tuple> zrangeWithScores(String key, long start, long end) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.zrangeWithScores(key, start, end);
        }
    }

    /**
     * Members from index start to end (inclusive, negative counts from the end), highest score
     * first.
     */
    public Set<Tuple> zrevrangeWithScores(String key, long start, long end) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.zrevrangeWithScores(key, start, end);
        }
    }

    /**
     * The 0-based rank, lowest score first, or -1 when the member is absent.
     */
    public long zrank(String key, String member) {
        try (Jedis jedis = pool.getResource()) {
            Long rank = jedis.zrank(key, member);
            return rank == null ? -1 : rank;
        }
    }

    /**
     * The 0-based rank, highest score first, or -1 when the member is absent.
     */
    public long zrevrank(String key, String member) {
        try (Jedis jedis = pool.getResource()) {
            Long rank = jedis.zrevrank(key, member);
            return rank == null ? -1 : rank;
        }
    }

    public long zcard(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.zcard(key);
        }
    }

    // ================================ encoding

    private static byte[] bytes(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] serialize(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(out)) {
            oos.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("<RedisNode> can't serialize " + value, e);
        }
        return out.toByteArray();
    }

    private static Object deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("<RedisNode> can't deserialize a stored object", e);
        }
    }
}
