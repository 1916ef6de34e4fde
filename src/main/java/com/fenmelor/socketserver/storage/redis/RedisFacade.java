/*
 * Wraps three Redis nodes, resolved once at class load from RedisNodeName. KEYVALUE holds
 * cooldowns and per-user objects, SESSION holds login timestamps in one hash, and CACHE holds
 * generic cached objects plus a set of changed entries for each id. Keys are built with
 * String.format, so the same arguments always address the same entry. The set, get and delete
 * methods of each group must therefore be called with matching arguments. The lifecycle methods
 * delegate to RedisNode.
 */
package com.fenmelor.socketserver.storage.redis;

import com.fenmelor.common.redis.RedisNode;
import com.fenmelor.common.redis.RedisNodeName;
import com.fenmelor.common.redis.TimelyCacheKeys;

import java.util.Set;

public class RedisFacade {

	/**
	 * Does nothing; the nodes are obtained during static initialization, so calling this only
	 * forces the class to load.
	 */
	public static void init() {
		return;
	}

	public static void reConfig(String name) {
		RedisNode.reConfig(name);
	}

	public static void reConfigAll() {
		RedisNode.reConfigAll();
	}

	public static void destroy() {
		RedisNode.destoryAll();
	}

	private final static RedisFacade _instance = new RedisFacade();

	public static RedisFacade getInstance() {
		return _instance;
	}

	private final static RedisNode CACHE = RedisNode.getRedisNode(RedisNodeName.getInstance().getCacheRedis());
	private final static RedisNode SESSION = RedisNode.getRedisNode(RedisNodeName.getInstance().getTimelyCacheRedis());
	private final static RedisNode KEYVALUE = RedisNode.getRedisNode(RedisNodeName.getInstance().getKeyvalueCacheRedis());
	
	private final static String keyValueFormat = "%d_%s_%s";
	
	// ===============================cd功能===========
	public void setCd(long userId, String what, Object target, int seconds) {
		String key = createKey(userId, what, target);
		// The value is only a marker; the cooldown lives in the key's existence and its expiry in
		// seconds.
		KEYVALUE.setex(key, "1", seconds);
	}

	public int getCdLeftSeconds(long userId, String what, Object target) {
		String key = createKey(userId, what, target);
		// Returns the remaining time to live of the cooldown key, narrowed to int.
		return (int) KEYVALUE.ttl(key);
	}

	public void clearCd(long userId, String what, Object target) {
		String key = createKey(userId, what, target);
		KEYVALUE.del(key);
	}

	// ===============================key-value功能====
	public void set(long userId, String what, Object target, Object value) {
		// Cooldowns and key-value entries both use createKey on the same node, so identical
		// userId, what and target address the same Redis key in both groups.
		String key = createKey(userId, what, target);
		KEYVALUE.setObject(key, value);
	}

	public Object get(long userId, String what, Object target) {
		String key = createKey(userId, what, target);
		return KEYVALUE.getObject(key);
	}

	public void del(long userId, String what, Object target) {
		String key = createKey(userId, what, target);
		KEYVALUE.delObject(key);
	}

	// ===============================session功能=======
	public void setUserLoginTimeStamp(String userAccount, long timeStamp) {
		SESSION.setHashMapFieldCount(TimelyCacheKeys.SEESION, userAccount, timeStamp);
	}

	public Long getUserLoginTimeStamp(String userAccount) {
		return SESSION.getHashMapFieldCount(TimelyCacheKeys.SEESION, userAccount);
	}

	public boolean removeLoginTimeStamp(String userAccount) {
		// True only when the account's field existed and was removed.
		long count = SESSION.delHashMapField(TimelyCacheKeys.SEESION, userAccount);
		return count > 0;
	}

	// ================================通用缓存============

	private String getCacheChangeSetKey(String key, long id) {
		// For example, key "it" and id 9 give "it_ChangeSet_9". This set holds the strings added
		// by setCacheChangeSet, and Redis set semantics collapse duplicates.
		return String.format("%s_ChangeSet_%d", key, id);
	}

	private String getCacheKey(String key, long id, String subKey) {
		return String.format("%s_%d_%s", key, id, subKey);
	}
	/**
	 * 
	 * @param id logic id
	 * @param key RedisKey
	 */
	public void setCacheChangeSet(String key, long id, String... data) {
		CACHE.sadd(getCacheChangeSetKey(key, id), data);
	}

	/**
	 * 
	 * @param id logic id
	 * @param key RedisKey
	 */
	public void setCache(String key, long id, String subKey, Object data) {
		CACHE.setObject(getCacheKey(key, id, subKey), data);
	}

	/**
	 * 
	 * @param id logic id
	 * @param key RedisKey
	 */
	public Set<String> getCacheChangeSet(String key, long id) {
		return CACHE.smembers(getCacheChangeSetKey(key, id));
	}

	/**
	 * 
	 * @param id logic id
	 * @param key RedisKey
	 */
	public Object getCache(String key, long id, String subKey) {
		return CACHE.getObject(getCacheKey(key, id, subKey));
	}

	/**
	 * 
	 * @param id logic id
	 * @param key RedisKey
	 */
	public void deleteCacheChangeSet(String key, long id) {
		CACHE.del(getCacheChangeSetKey(key, id));
	}

	/**
	 * 
	 * @param id logic id
	 * @param key RedisKey
	 */
	public void deleteCache(String key, long id, String subKey) {
		CACHE.delObject(getCacheKey(key, id, subKey));
	}

	private String createKey(long userId, String what, Object target) {
		// For example, userId 42, what "buy" and target 7 give "42_buy_7"; a null target gives
		// "42_buy_".
		return String.format(keyValueFormat, userId, what, target == null ? "" : String.valueOf(target));
	}
	
}
