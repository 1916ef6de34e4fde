/*
 * Gives the calling thread its shared ByteBuffer from the thread-local.
 */
package com.fenmelor.common.util.bytebuffer;

public class ByteBufferHelper {
	
    public static ByteBuffer getByteBuffer() {
        return ByteBuffer.common.get();
    }

}
