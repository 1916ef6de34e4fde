// Stand-in for the host application's local context (com.aobi.common.ApplicationLocal); written from this
// project's callers: logging over java.util.logging and the SQL-counter switch.
package com.aobi.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ApplicationLocal {
	private static final ApplicationLocal instance = new ApplicationLocal();
	private final Logger log = Logger.getLogger("application");

	public static ApplicationLocal instance() {
		return instance;
	}

	public void info(String msg) {
		log.info(msg);
	}

	public void error(String msg) {
		log.severe(msg);
	}

	public void error(String msg, Throwable t) {
		log.log(Level.SEVERE, msg, t);
	}

	/** On when the system property "sqlCounter" is "true". */
	public boolean enableSqlCounter() {
		return Boolean.getBoolean("sqlCounter");
	}
}
