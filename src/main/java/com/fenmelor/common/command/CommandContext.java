/*
 * Typed parameter bag keyed by an enum; a missing key yields null. getParam casts to whatever type
 * the caller expects, so a mismatch surfaces as a ClassCastException where the result is used.
 */
package com.fenmelor.common.command;

import java.util.EnumMap;

public class CommandContext<K extends Enum<K>>
{
    private final EnumMap<K, Object> params;
    
    public CommandContext(Class<K> keyClasss)
    {
        super();
        params = new EnumMap<K, Object>(keyClasss);
    }
    
    public void putParam(K key, Object value)
    {
        params.put(key, value);
    }
    
    @SuppressWarnings("unchecked")
    public <T> T getParam(K key)
    {
        return (T) params.get(key);
    }
    
    public void clear()
    {
        params.clear();
    }
}
