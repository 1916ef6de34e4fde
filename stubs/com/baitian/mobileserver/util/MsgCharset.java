// Stand-in for the host socket server's message string charset (com.baitian.mobileserver.util); written
// from this project's callers. A CharsetEncoder is not thread-safe, so each thread gets its own (see
// MsgConstants).
package com.baitian.mobileserver.util;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public final class MsgCharset {

    public final CharsetEncoder encoder;

    public MsgCharset(Charset charset) {
        this.encoder = charset.newEncoder();
    }
}
