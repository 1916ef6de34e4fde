/*
 * Contract for key-value stores offering put, remove, single get and batch get.
 */
package com.fenmelor.common.util.key2value;

import java.util.Collection;
import java.util.Map;

public interface IKey2Value<K, V> {
	
	void put(K key, V value);
	
	void remove(K key);
	
	V get(K key);
	
	Map<K, V> getBatch(Collection<K> keys);
}
