// Stand-in for the host socket server's admin command interface (com.baitian.mobileserver.extension);
// written from this project's callers (com.fenmelor.admin.AdminExtension implements it).
package com.baitian.mobileserver.extension;

import java.util.HashMap;

public interface AdminExtension {

    /** Runs the admin command named by param "cmd"; its arguments are under "0", "1", .... */
    Object handleCmdRequest(HashMap<String, String> param);

    String handlerExtensionRequest(byte extensionId, byte cmd, String param);
}
