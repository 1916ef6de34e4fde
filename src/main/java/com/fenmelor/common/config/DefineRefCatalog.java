/*
 * Catalog of DefineRef holders. createDefineRefIfAbsent reuses the ref already in the published
 * map and reloads it with new data, so existing holders see the change. A whole new map is then
 * published with setDefineRefMap.
 */
package com.fenmelor.common.config;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * @see DefineCatalog
 */
public class DefineRefCatalog<K, V extends Define<K>> implements IDefineCatalog<K, DefineRef<K, V>>
{
    private volatile Map<K, DefineRef<K, V>> id_DefineRef;
    
    public DefineRefCatalog()
    {
        super();
    }
    
    public HashMap<K, DefineRef<K, V>> createTmpDefineRefMap()
    {
        return new HashMap<K, DefineRef<K, V>>();
    }
    
    /**
     * <pre>
     * not safe
     */
    public DefineRef<K, V> createDefineRefIfAbsent(V data)
    {
        Map<K, DefineRef<K, V>> id_DefineRef = this.id_DefineRef;
        DefineRef<K, V> ref = id_DefineRef == null ? null : id_DefineRef.get(data.getKey());
        // A new ref is only returned, not stored. It becomes visible to getDefine once the caller
        // puts it in a map and publishes that map.
        if (ref == null)
        {
            ref = new DefineRef<K, V>(data.getKey());
        }
        ref.reload(data);
        return ref;
    }
    
    /**
     * <pre>
     * see DefineCatalog - setDefineMap
     */
    public void setDefineRefMap(Map<K, DefineRef<K, V>> defineMap)
    {
        this.id_DefineRef = defineMap;
    }
    
    /**
     * <pre>
     * possibility to get null result in return, because of the invoke period
     */
    @Override
    public final DefineRef<K, V> getDefine(K key)
    {
        Map<K, DefineRef<K, V>> id_DefineRef = this.id_DefineRef;
        // The local copy of the volatile field keeps the null check and the lookup on the same
        // map.
        return id_DefineRef == null ? null : id_DefineRef.get(key);
    }
    
    public final Collection<DefineRef<K, V>> getDefineRefs()
    {
        Map<K, DefineRef<K, V>> id_DefineRef = this.id_DefineRef;
        return id_DefineRef == null ? null : id_DefineRef.values();
    }
    
}
