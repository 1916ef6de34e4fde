/*
 * Declares a write-only binary message builder whose put methods append typed values, each tagged
 * with a description, and hands every thread its own reusable instance through a lazily created
 * thread-local.
 */
package com.fenmelor.common.util.bytebuffer;

/**
 * byte buffer
 */
public interface ByteBuffer {
    
    /**
     * Each thread gets one ByteBufferImpl on its first get and keeps it, so callers must clear it
     * before writing.
     */
    static final ThreadLocal<ByteBuffer> common = new ThreadLocal<ByteBuffer>() {
        protected ByteBuffer initialValue() {
        	return new ByteBufferImpl();
        }
    };
    
    byte[] toByteArray();
    
    ByteBuffer clear();
    
    int limit();
    
    void put(String description, byte value);
    
    void put(String description, byte[] value);
    
    void putBool(String description, boolean value);
    
    void putShort(String description, short value);
    
    void putInt(String description, int value);
    
    void putLong(String description, long value);
    
    void putFloat(String description, float value);
    
    void putDouble(String description, double value);
    
    void putString(String description, String value);
    
}
