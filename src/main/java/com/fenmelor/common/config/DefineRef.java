/*
 * Stable holder for a definition. Callers keep the ref and call getData, and reload swaps in new
 * data for the same key, so holders see the update without a new lookup.
 */
package com.fenmelor.common.config;

/**
 * <pre>
 * 相对Define而言，DefineRef有一些不同
 * 
 * 不同处：对外提供的是getData方法，而非直接返回对象本身，采用对对象引用的方式，重新加载数据后能够立即反映到引用上
 * </pre>
 * 
 * @param <K> Define 对应的 Key类型
 * @param <V> Define 的类型
 */
public class DefineRef<K, V extends Define<K>> implements Define<K>
{
    
    private final K key;
    
    private V data;
    
    public DefineRef(K key)
    {
        super();
        this.key = key;
    }
    
    public final void reload(V data)
    {
        // Data for a different key is rejected with an IllegalArgumentException naming both keys.
        if (data.getKey().equals(key))
        {
            this.data = data;
        }
        else
        {
            throw new IllegalArgumentException(String.format("%s not equals %s", key, data.getKey()));
        }
    }
    
    public final V getData()
    {
        return this.data;
    }
    
    @Override
    public final K getKey()
    {
        return key;
    }
    
}
