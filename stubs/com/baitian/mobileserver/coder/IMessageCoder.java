// Stand-in for the host socket server's message body codec (com.baitian.mobileserver.coder); written
// from this project's callers (ProtoBufferCoder implements it).
package com.baitian.mobileserver.coder;

import com.baitian.mobileserver.buffer.IoBuffer;

public interface IMessageCoder {

    void encode(byte extensionId, byte cmd, Object obj, IoBuffer buffer) throws Exception;

    Object decode(byte extensionId, byte cmd, IoBuffer buffer) throws Exception;

    /** Text naming the command, for logs. */
    String getDescribe(byte extensionId, byte cmd);

    /** Whether traffic of the command is logged. */
    boolean enableLog(byte extensionId, byte cmd);
}
