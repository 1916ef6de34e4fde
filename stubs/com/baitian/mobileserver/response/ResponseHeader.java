// Stand-in for the host socket server's response header (com.baitian.mobileserver.response); written
// from this project's callers.
package com.baitian.mobileserver.response;

public class ResponseHeader {

    public final byte extensionId;
    public final byte cmd;
    /** Third header byte; the project sends 0 for most responses and 1 for some pushes. */
    public final byte flag;
    /** Result code (ResultConst id); handlers change it after building the header. */
    public int status;

    public ResponseHeader(byte extensionId, byte cmd, byte flag, int status) {
        this.extensionId = extensionId;
        this.cmd = cmd;
        this.flag = flag;
        this.status = status;
    }
}
