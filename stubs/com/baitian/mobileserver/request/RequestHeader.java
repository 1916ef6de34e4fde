// Stand-in for the host socket server's client request header (com.baitian.mobileserver.request);
// written from this project's callers.
package com.baitian.mobileserver.request;

public class RequestHeader {

    public final byte extensionId;
    public final byte cmd;

    public RequestHeader(byte extensionId, byte cmd) {
        this.extensionId = extensionId;
        this.cmd = cmd;
    }

    @Override
    public String toString() {
        return "RequestHeader[extensionId=" + extensionId + ", cmd=" + cmd + "]";
    }
}
