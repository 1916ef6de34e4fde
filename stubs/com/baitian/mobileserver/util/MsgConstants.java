// Stand-in for the host socket server's message constants (com.baitian.mobileserver.util); written from
// this project's callers. Strings in messages are UTF-8.
package com.baitian.mobileserver.util;

import java.nio.charset.StandardCharsets;

public final class MsgConstants {

    /** This thread's charset for strings written into messages. */
    public static final ThreadLocal<MsgCharset> StringMsgCharset =
            ThreadLocal.withInitial(() -> new MsgCharset(StandardCharsets.UTF_8));

    private MsgConstants() {
    }
}
