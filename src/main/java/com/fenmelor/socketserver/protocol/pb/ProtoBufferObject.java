/*
 * Wraps a HashMap from string keys to values, plus an optional command string, as a parameter
 * object. Typed putters box primitives into the map, and typed getters cast the stored value back
 * without conversion. The constructors are private, so instances come only from the static
 * builder. The serial-object putters convert through toParamObject before storing.
 * ProtoBufferMessageBuilder fills and reads these maps using proto field names as keys.
 */
package com.fenmelor.socketserver.protocol.pb;

import com.baitian.mobileserver.protocol.IObjectSerializer;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.IParamObjectBuilder;
import com.baitian.mobileserver.protocol.ISerialObject;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProtoBufferObject implements IProtoBufferObject, IParamObject {
    private static final long serialVersionUID = -8238170948874861362L;
    /**
     * build(size) presizes the map, build(cmd) sets the command, and build() makes an empty
     * object.
     */
    public static IParamObjectBuilder builder = new IParamObjectBuilder() {
        public IParamObject build(int size) {
            return new ProtoBufferObject(size);
        }

        public IParamObject build() {
            return new ProtoBufferObject();
        }

        public IParamObject build(String cmd) {
            return new ProtoBufferObject(cmd);
        }
    };
    private Map<String, Object> map;
    private String cmd;

    private ProtoBufferObject() {
        map = new HashMap<>();
        cmd = null;
    }

    private ProtoBufferObject(int size) {
        // size is only the HashMap's initial capacity, not a limit on entries.
        map = new HashMap<String, Object>(size);
        cmd = null;
    }

    private ProtoBufferObject(String cmd) {
        map = new HashMap<>();
        this.cmd = cmd;
    }

    public Object get(String key) {
        Object obj = map.get(key);
        return obj == null ? null : obj;
    }

    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    /**
     * Returns null for a missing key or a stored null. A value of another boxed type, such as a
     * Long stored by putLong, throws ClassCastException here.
     */
    public Integer getInt(String key) {
        Object obj = map.get(key);
        return obj == null ? null : (Integer) obj;
    }

    public Long getLong(String key) {
        Object obj = map.get(key);
        return obj == null ? null : (Long) obj;
    }

    public String getString(String key) {
        Object obj = map.get(key);
        return obj == null ? null : (String) obj;
    }

    public Boolean getBool(String key) {
        Object obj = map.get(key);
        return obj == null ? null : (Boolean) obj;
    }

    /**
     * Expects a Double, as putNumber stores; a Float stored by putFloat fails this cast.
     */
    public Double getNumber(String key) {
        Object obj = map.get(key);
        return obj == null ? null : (Double) obj;
    }

    public Float getFloat(String s) {
        Object obj = map.get(s);
        return obj == null ? null : (Float) obj;
    }

    /**
     * Accepts either a ByteString, as protobuf parsing produces, or a raw byte[]. Any other stored
     * type returns null instead of throwing.
     */
    public byte[] getByteArray(String key) {
        Object obj = map.get(key);
        if (obj != null) {
            if (obj instanceof ByteString) {
                return ((ByteString) obj).toByteArray();
            }
            if (obj instanceof byte[]) {
                return (byte[]) obj;
            }
        }
        return null;
    }

    public IParamObject getParamObj(String key) {
        Object obj = map.get(key);
        return obj == null ? null : (IParamObject) obj;
    }

    /**
     * The stored value must be a Collection. Its elements are copied into a new array, so writes
     * to the array do not reach the map.
     */
    public Object[] getArray(String key) {
        Object obj = map.get(key);
        if (obj == null) {
            return null;
        }
        Collection<Object> list = (Collection<Object>) obj;
        return list.toArray(new Object[list.size()]);
    }

    public List<?> getList(String key) {
        Object obj = map.get(key);
        if (obj == null) {
            return null;
        }

        return (List<?>) obj;
    }

    /**
     * Returns the map's live key view, so removing a key through it removes the entry.
     */
    public Set<String> getKeys() {
        return map.keySet();
    }

    /**
     * Stored as a Short, which no getter here reads; getInt on this key throws ClassCastException.
     */
    public void putShort(String key, short s) {
        map.put(key, s);
    }

    public void putInt(String key, int i) {
        map.put(key, i);
    }

    public void putLong(String key, long l) {
        map.put(key, l);
    }

    public void putString(String key, String s) {
        map.put(key, s);
    }

    public void putByte(String key, byte b) {
        map.put(key, b);
    }

    public void putNumber(String key, double d) {
        map.put(key, d);
    }

    public void putFloat(String key, float f) {
        map.put(key, f);
    }

    public void putBool(String key, boolean b) {
        map.put(key, b);
    }

    /**
     * Arrays.asList wraps the array without copying, so later writes to objArr show in the stored
     * fixed-size list.
     */
    public void putArray(String key, Object[] objArr) {
        map.put(key, Arrays.asList(objArr));
    }

    public void putList(String key, List<?> list) {
        map.put(key, list);
    }

    public void putByteArray(String key, byte[] byteArray) {
        map.put(key, byteArray);
    }

    public void putParamObj(String key, IParamObject paramObj) {
        map.put(key, paramObj);
    }

    public void putParamObjList(String key, Collection<? extends IParamObject> paramObjList) {
        map.put(key, paramObjList);
    }

    /**
     * When the serializer returns null, any earlier value under the key is kept rather than
     * removed.
     */
    public <T> void putSerialObject(String key, T serialObj, IObjectSerializer<T> serializer) {
        IParamObject paramObject = serializer.toParamObject(serialObj);
        if (paramObject != null) {
            map.put(key, paramObject);
        }
    }

    /**
     * Null conversions are dropped, so the stored list can be shorter than the input. The key is
     * always replaced, with an empty list for empty input.
     */
    public <T> void putSerialObjectList(String key, Collection<T> serialObjList, IObjectSerializer<T> serializer) {
        Collection<IParamObject> list = new ArrayList<>();
        for (T serialObj : serialObjList) {
            IParamObject paramObject = serializer.toParamObject(serialObj);
            if (paramObject != null) {
                list.add(paramObject);
            }
        }
        map.put(key, list);
    }

    public void putSerialObject(String key, ISerialObject serialObj) {
        IParamObject paramObject = serialObj.toParamObject();
        if (paramObject != null) {
            map.put(key, paramObject);
        }
    }

    public <T extends ISerialObject> void putSerialObjectList(String key, Collection<T> serialObjList) {
        ArrayList<IParamObject> list = new ArrayList<>();
        for (T serialObj : serialObjList) {
            IParamObject paramObject = serialObj.toParamObject();
            if (paramObject != null) {
                list.add(paramObject);
            }
        }
        map.put(key, list);
    }

    /**
     * Returns this so the call can be chained.
     */
    public IParamObject putCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    public String getCmd() {
        return this.cmd;
    }


    /**
     * Renders entries as {k:v,...} in HashMap iteration order. The trailing comma is deleted only
     * when at least one entry was appended, so an empty map gives {}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            sb.append(entry.getKey()).append(":").append(entry.getValue()).append(",");
        }
        if (sb.length() > "{".length()) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public void putObject(String key, Object obj) {
        map.put(key, obj);

    }

    public int size() {
        return map.size();
    }

}
