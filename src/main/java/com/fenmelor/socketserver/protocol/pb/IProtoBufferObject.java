/*
 * Key-value payload of a protobuf message, with access to its command string.
 */
package com.fenmelor.socketserver.protocol.pb;

public interface IProtoBufferObject
{
    Object get(String paramString);

    Object put(String paramString, Object paramObject);

    String getCmd();
}
