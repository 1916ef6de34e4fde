// Stand-in for the host socket server's reasons a user channel is dropped (com.baitian.mobileserver);
// written from this project's callers. The spelling of the name is the callers'.
package com.baitian.mobileserver;

public enum ChannelLostResason {
    /** The slave side was told that the user logged out of the master. */
    SLAVE_LOST_CON,
    /** The project dropped the user after an error while serving it. */
    EXECPTION,
    /** The client's socket closed (the stand-in host's own reason). */
    CLIENT_CLOSED,
    /** The same user logged in again on another socket (the stand-in host's own reason). */
    RELOGIN,
    /** The server is stopping (the stand-in host's own reason). */
    SHUTDOWN
}
