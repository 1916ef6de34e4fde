/*
 * Serves reads from Redis first and falls back to the database, writing any value found there back
 * to Redis. Writes and removes touch only Redis.
 */
package com.fenmelor.common.util.key2value;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class RedisThenDbKey2Value<K, V> implements IKey2Value<K, V>{
	
	private IKey2Value<K, V> redisKey2Value;
	
	private IKey2Value<K, V> dbKey2Value;
	
	public RedisThenDbKey2Value(IKey2Value<K, V> redisKey2Value, IKey2Value<K, V> dbKey2Value) {
		this.redisKey2Value = redisKey2Value;
		this.dbKey2Value = dbKey2Value;
	}

	@Override
	public void put(K key, V value) {
		redisKey2Value.put(key, value);
	}

	@Override
	public void remove(K key) {
		redisKey2Value.remove(key);
	}

	@Override
	public V get(K key) {
		// A null key, or a key whose toString is empty, returns null with no lookup.
		if (key == null || key.toString().isEmpty()) {
			return null;
		}
		V value = redisKey2Value.get(key);
		if (value != null) {
			return value;
		}
		value = dbKey2Value.get(key);
		if (value != null) {
			// Only non-null database values are written back.
			redisKey2Value.put(key, value);
		}
		return value;
	}

	@Override
	public Map<K, V> getBatch(Collection<K> keys) {
		Map<K, V> key_value = redisKey2Value.getBatch(keys);
		ArrayList<K> notInMc = new ArrayList<K>();
		// Only keys that Redis returned with a null value are fetched again; keys absent from the
		// Redis map are not.
		for (Map.Entry<K, V> en : key_value.entrySet()) {
			if (en.getValue() == null)
				notInMc.add(en.getKey());
		}
		if (notInMc.size() == 0) {
			return key_value;
		}
		// Database results overwrite the null entries and are cached, while keys the database
		// lacks stay null in the returned map.
		Map<K, V> key_value_db = dbKey2Value.getBatch(notInMc);
		for (Map.Entry<K, V> en : key_value_db.entrySet()) {
			key_value.put(en.getKey(), en.getValue());
			redisKey2Value.put(en.getKey(), en.getValue()); 
		}
		return key_value;
	}
}
