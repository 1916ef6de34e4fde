/*
 * Minimal lookup contract: get the definition stored under a key.
 */
package com.fenmelor.common.config;

public interface IDefineCatalog<K, V>
{
    V getDefine(K key);
}
