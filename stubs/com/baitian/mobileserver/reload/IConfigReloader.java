// Stand-in for the host socket server's reload handler (com.baitian.mobileserver.reload); written from
// this project's callers.
package com.baitian.mobileserver.reload;

public interface IConfigReloader {

    /** param is the admin command's argument, possibly null. */
    void reload(String param);
}
