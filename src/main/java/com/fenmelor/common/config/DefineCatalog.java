/*
 * Lock-free lookup of definitions by key. A subclass builds a fresh map from createTmpDefineMap,
 * fills it, and publishes it with setDefineMap, which swaps the volatile reference. Readers copy
 * the reference once, so each lookup sees one whole map.
 */
package com.fenmelor.common.config;

import java.util.Collection;
import java.util.HashMap;

/**
 * <pre>
 * Define目录：（无锁）
 * 管理某种Define，定义如何获取对应Key的Define，Define的初始化与生成 由子类实现
 * </pre>
 * 
 * @param <K> 对应Key的类型
 * @param <V> 对应Value（即Define）的类型
 */
public abstract class DefineCatalog<K, V extends Define<K>> implements IDefineCatalog<K, V>
{
    
    private volatile HashMap<K, V> defineMap;// 禁止继承类直接读取与设置 defineMap数据
    
    protected HashMap<K, V> createTmpDefineMap()
    {
        return new HashMap<K, V>();
    }
    
    protected void setDefineMap(HashMap<K, V> tmpDefineMap)
    {
        defineMap = tmpDefineMap;
    }
    
    @Override
    public V getDefine(K key)
    {
        HashMap<K, V> defineMap = this.defineMap;
        // Returns null until the first map is published, and also for unknown keys.
        return defineMap == null ? null : defineMap.get(key);
    }
    
    /**
     * <pre>
     * 获取缓存中的所有数据
     * 
     * 1. 可能会获取到null，因 方法调用时机的不同
     * 2. 获取到对象，禁止外部修改
     */
    public Collection<V> getDefines()
    {
        HashMap<K, V> defineMap = this.defineMap;
        return defineMap == null ? null : defineMap.values();
    }
    
}
