/*
 * Base for tasks bound to the "common" pool, the pool that ThreadExtScheduledManager.init creates.
 */
package com.fenmelor.common.thread;

public abstract class ScheduledComTask extends ScheduledTask {

	public ScheduledComTask(final String descibe) {
		super("common", descibe);
	}
}
