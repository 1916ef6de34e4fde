/*
 * Every method writes to one shared logger: debug at FINE, info at INFO, warn at WARNING, error at
 * SEVERE.
 */
package com.fenmelor.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static logging front for the whole project, written over java.util.logging. The *f methods take
 * String.format patterns; errorf takes the Throwable before the format arguments.
 */
public class LoggerUtil {

	/**
	 * Level and handlers follow java.util.logging configuration for this name and its parent
	 * loggers.
	 */
	private static final Logger logger = Logger.getLogger("com.fenmelor");

	private LoggerUtil() {
	}

	public static void debug(String msg) {
		logger.log(Level.FINE, msg);
	}

	public static void debugf(String format, Object... args) {
		// Checking the level first skips String.format when the message would be dropped.
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINE, String.format(format, args));
		}
	}

	public static void info(String msg) {
		logger.log(Level.INFO, msg);
	}

	public static void infof(String format, Object... args) {
		if (logger.isLoggable(Level.INFO)) {
			logger.log(Level.INFO, String.format(format, args));
		}
	}

	public static void warn(String msg) {
		logger.log(Level.WARNING, msg);
	}

	public static void warnf(String format, Object... args) {
		if (logger.isLoggable(Level.WARNING)) {
			logger.log(Level.WARNING, String.format(format, args));
		}
	}

	public static void error(String msg, Throwable t) {
		logger.log(Level.SEVERE, msg, t);
	}

	public static void errorf(String format, Throwable t, Object... args) {
		// Formats without a level check; the Throwable goes into the record for its stack trace.
		logger.log(Level.SEVERE, String.format(format, args), t);
	}
}
