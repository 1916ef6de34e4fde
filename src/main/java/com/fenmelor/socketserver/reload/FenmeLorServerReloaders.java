/*
 * A singleton reload set under key "server" that holds only the built-in entries until others
 * register.
 */
package com.fenmelor.socketserver.reload;

public class FenmeLorServerReloaders extends CommonReloaders {
    public static final FenmeLorServerReloaders instance = new FenmeLorServerReloaders();

    private FenmeLorServerReloaders() {
        super("server", "fenmelorServerReloaders");
    }
}
