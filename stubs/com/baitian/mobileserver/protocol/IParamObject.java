// Stand-in for the host socket server's message parameter object (com.baitian.mobileserver.protocol);
// written from this project's callers (ProtoBufferObject implements it). Values are read and written
// by key; a getter returns null for an absent key.
package com.baitian.mobileserver.protocol;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public interface IParamObject extends Serializable {

    Integer getInt(String key);

    Long getLong(String key);

    Float getFloat(String key);

    Double getNumber(String key);

    Boolean getBool(String key);

    String getString(String key);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putFloat(String key, float value);

    void putNumber(String key, double value);

    void putBool(String key, boolean value);

    void putString(String key, String value);

    void putArray(String key, Object[] values);

    void putList(String key, List<?> values);

    void putParamObj(String key, IParamObject value);

    void putParamObjList(String key, Collection<? extends IParamObject> values);

    void putSerialObject(String key, ISerialObject value);

    <T extends ISerialObject> void putSerialObjectList(String key, Collection<T> values);

    /** Sets the command name; returns this. */
    IParamObject putCmd(String cmd);
}
