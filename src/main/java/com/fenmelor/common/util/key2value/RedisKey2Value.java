/*
 * Keeps all entries as fields of one Redis hash named by keyPre, using each key's toString as the
 * field name.
 */
package com.fenmelor.common.util.key2value;

import com.fenmelor.common.redis.RedisCommonFacade;
import com.fenmelor.common.redis.RedisNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RedisKey2Value<K, V> implements IKey2Value<K, V>{
	
	private RedisNode node;
	
	private String keyPre;
	
	public RedisKey2Value(RedisNode node, String keyPre) {
		this.node = node;
		this.keyPre = keyPre;
	}

	@Override
	public void put(K key, V value) {
		if (value != null) {
			// Null values are skipped, so a null put leaves any old field in place.
			node.setHashMapFieldObject(keyPre, genKey(key), value);
		}
	}

	@Override
	public void remove(K key) {
		node.delHashMapFieldObject(keyPre, genKey(key));
	}

	@Override
	public V get(K key) {
		Object object = node.getHashMapFieldObject(keyPre, genKey(key));
		if (object == null) {
			return null;
		}
		return (V)object;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<K, V> getBatch(Collection<K> keys) {
		Map<K, V> key_value_map = new HashMap<K, V>();
		// A null or empty key collection returns an empty map without a Redis call.
		if (keys == null || keys.size() == 0) {
			return key_value_map;
		}
		String[] keyStrings = RedisCommonFacade.createMultiKey(keys);
		Map<String, Object> result = node.getHashMapFieldObjects(keyPre, keyStrings);
		Map<String, K> tmpMap = new HashMap<String, K>();
		K id;
		// tmpMap maps each field string back to its original key, so two keys with the same
		// toString share one entry.
		for (Iterator<K> it = keys.iterator(); it.hasNext();) {
			K key = it.next();
			tmpMap.put(genKey(key), key);
		}
		Object value;
		for (Map.Entry<String, Object> en : result.entrySet()) {
			id = tmpMap.get(en.getKey());
			value = en.getValue();
			// Entries are copied with their values, nulls included, and RedisThenDbKey2Value reads
			// those nulls as cache misses.
			key_value_map.put(id, value != null ? (V) value : null);
		}
		return key_value_map;
	}
	
	private String genKey(K key) {
		return key.toString();
	}
}
