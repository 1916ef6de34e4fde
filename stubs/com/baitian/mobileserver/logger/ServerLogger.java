// Stand-in for the host socket server's logger (com.baitian.mobileserver.logger); written from this
// project's callers. Writes through java.util.logging; debug is Level.FINE.
package com.baitian.mobileserver.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ServerLogger {

    private static final Logger logger = Logger.getLogger("mobileserver");

    private ServerLogger() {
    }

    public static boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public static void debugf(String format, Object... args) {
        if (isDebugEnabled()) {
            logger.fine(String.format(format, args));
        }
    }

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void errorf(String format, Object... args) {
        logger.severe(String.format(format, args));
    }

    public static void error(String msg, Throwable t) {
        logger.log(Level.SEVERE, msg, t);
    }
}
