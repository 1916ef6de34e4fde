// Stand-in for the host socket server's byte buffer (com.baitian.mobileserver.buffer); written from
// this project's callers. A heap java.nio.ByteBuffer that can grow on writes when auto-expand is on.
package com.baitian.mobileserver.buffer;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;

public final class IoBuffer {

    private final int minimumCapacity;
    private ByteBuffer buf;
    private boolean autoExpand;

    private IoBuffer(int capacity) {
        this.minimumCapacity = capacity;
        this.buf = ByteBuffer.allocate(capacity);
    }

    public static IoBuffer allocate(int capacity) {
        return new IoBuffer(capacity);
    }

    public IoBuffer setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
        return this;
    }

    /** Makes room for n more bytes at the position, raising the limit (and capacity) if needed. */
    private void ensureRoom(int n) {
        int needed = buf.position() + n;
        if (needed <= buf.limit()) {
            return;
        }
        if (!autoExpand) {
            throw new BufferOverflowException();
        }
        if (needed > buf.capacity()) {
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buf.capacity() * 2, needed));
            int position = buf.position();
            buf.flip();
            bigger.put(buf);
            bigger.position(position);
            buf = bigger;
        }
        buf.limit(needed);
    }

    public IoBuffer put(byte b) {
        ensureRoom(1);
        buf.put(b);
        return this;
    }

    public IoBuffer put(byte[] src) {
        ensureRoom(src.length);
        buf.put(src);
        return this;
    }

    public IoBuffer putShort(short value) {
        ensureRoom(2);
        buf.putShort(value);
        return this;
    }

    public IoBuffer putInt(int value) {
        ensureRoom(4);
        buf.putInt(value);
        return this;
    }

    public IoBuffer putFloat(float value) {
        ensureRoom(4);
        buf.putFloat(value);
        return this;
    }

    public IoBuffer putDouble(double value) {
        ensureRoom(8);
        buf.putDouble(value);
        return this;
    }

    /**
     * Writes the encoded string after its byte length, which takes prefixLength bytes (1, 2 or 4).
     */
    public IoBuffer putPrefixedString(CharSequence value, int prefixLength, CharsetEncoder encoder)
            throws CharacterCodingException {
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(value));
        int length = encoded.remaining();
        switch (prefixLength) {
        case 1:
            checkLength(length, 0xFF);
            put((byte) length);
            break;
        case 2:
            checkLength(length, 0xFFFF);
            putShort((short) length);
            break;
        case 4:
            putInt(length);
            break;
        default:
            throw new IllegalArgumentException("prefixLength: " + prefixLength);
        }
        ensureRoom(length);
        buf.put(encoded);
        return this;
    }

    private static void checkLength(int length, int max) {
        if (length > max) {
            throw new IllegalArgumentException("The string is too long: " + length + " bytes");
        }
    }

    public IoBuffer get(byte[] dst) {
        buf.get(dst);
        return this;
    }

    public IoBuffer flip() {
        buf.flip();
        return this;
    }

    public IoBuffer clear() {
        buf.clear();
        return this;
    }

    public int limit() {
        return buf.limit();
    }

    public IoBuffer limit(int newLimit) {
        buf.limit(newLimit);
        return this;
    }

    public int capacity() {
        return buf.capacity();
    }

    public int remaining() {
        return buf.remaining();
    }

    /** The backing array, as long as the capacity. */
    public byte[] array() {
        return buf.array();
    }

    /**
     * Lowers the capacity to the limit, but not below the capacity first allocated; position, limit
     * and the bytes before the limit are kept.
     */
    public IoBuffer shrink() {
        int newCapacity = Math.max(minimumCapacity, buf.limit());
        if (newCapacity < buf.capacity()) {
            ByteBuffer smaller = ByteBuffer.allocate(newCapacity);
            int position = buf.position();
            int limit = buf.limit();
            buf.clear().limit(limit);
            smaller.put(buf);
            smaller.position(position).limit(limit);
            buf = smaller;
        }
        return this;
    }
}
