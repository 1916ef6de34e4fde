/*
 * Appends values in binary form to an auto-expanding IoBuffer and copies the written bytes out as
 * a new array. A caller clears the buffer, makes put calls, then takes toByteArray. When the
 * backing storage has grown to the threshold, clear also shrinks it. Description arguments are
 * ignored here.
 */
package com.fenmelor.common.util.bytebuffer;

import com.baitian.mobileserver.buffer.IoBuffer;
import com.baitian.mobileserver.util.MsgCharset;
import com.baitian.mobileserver.util.MsgConstants;

import java.nio.charset.CharacterCodingException;

/**
 * {@link ByteBuffer} backed by an auto-expanding {@link IoBuffer}.
 */
class ByteBufferImpl implements ByteBuffer {
	
    private final IoBuffer ioBuffer;
    /**
     * Capacity in bytes at or above which clear shrinks the buffer; the default is 1024 * 1024 =
     * 1,048,576.
     */
    private final int shrinkCapacity;

    public ByteBufferImpl() {
        this(1024, 1024 * 1024);
    }
    
    private ByteBufferImpl(int initialCapacity, int shrinkCapacity) {
        this.ioBuffer = IoBuffer.allocate(initialCapacity);
        ioBuffer.setAutoExpand(true);
        this.shrinkCapacity = shrinkCapacity;
    }

    @Override
    public byte[] toByteArray() {
        // flip turns the written region into the readable one, so limit() becomes the count of
        // bytes put since the last clear and get copies exactly those into the new array.
        ioBuffer.flip();
        byte[] dst = new byte[ioBuffer.limit()];
        ioBuffer.get(dst);
        return dst;
    }

    @Override
    public ByteBuffer clear() {
    	// release memory once the buffer has grown too large
    	if(ioBuffer.capacity() >= shrinkCapacity) {
    		// Setting limit to 0 first leaves no content for shrink to keep.
    		ioBuffer.limit(0);
    		ioBuffer.shrink();
    	}
        ioBuffer.clear();
        return this;
    }

    @Override
    public int limit() {
        return ioBuffer.limit();
    }

    @Override
    public void put(String Description, byte value) {
        ioBuffer.put(value);
    }

    @Override
    public void put(String Description, byte[] value) {
        ioBuffer.put(value);
    }

    @Override
    public void putBool(String Description, boolean value) {
        ioBuffer.put(value ? (byte)1 : (byte)0);
    }

    @Override
    public void putShort(String Description, short value) {
        ioBuffer.putShort(value);
    }

    @Override
    public void putInt(String Description, int value) {
        ioBuffer.putInt(value);
    }

    @Override
    public void putLong(String Description, long value) {
        ioBuffer.putDouble(value);
    }

    @Override
    public void putFloat(String Description, float value) {
        ioBuffer.putFloat(value);
    }

    @Override
    public void putDouble(String Description, double value) {
        ioBuffer.putDouble(value);
    }

    @Override
    public void putString(String Description, String value) {
    	// A null string is written as a 2-byte length of zero with no content.
    	if(value == null) {
    		ioBuffer.putShort((short)0);
    		return;
    	}
    	try {
			// Encodes with the charset encoder from MsgConstants.StringMsgCharset, behind a 2-byte
			// length prefix.
			ioBuffer.putPrefixedString(value, 2, ((MsgCharset) MsgConstants.StringMsgCharset.get()).encoder);
		} catch (CharacterCodingException cce) {
			// On encoding failure a zero length is put before the exception is rethrown unchecked.
			ioBuffer.putShort((short)0);
			throw new RuntimeException(cce);
		}
    }

}
