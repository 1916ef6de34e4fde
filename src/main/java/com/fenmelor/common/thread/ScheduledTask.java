/*
 * Runnable whose name field picks its executor in ThreadExtScheduledManager. run times hanldle and
 * logs the cost only when isLogInfo allows it.
 */
package com.fenmelor.common.thread;

import com.fenmelor.common.log.LoggerUtil;

public abstract class ScheduledTask
	implements Runnable {
	public final String name;
	public final String descibe;

	public ScheduledTask(final String name, final String descibe) {
		this.name = name;
		this.descibe = descibe;
	}

	@Override
	public void run() {
		// Catching every Throwable matters for scheduleWithFixedDelay, because the executor stops
		// rescheduling a periodic task once it throws.
		try {
			final long current = System.currentTimeMillis();
			hanldle();
			if (isLogInfo()) {
				LoggerUtil.infof("<thread %s> task[%s] success, cost millins[%d]", name,
						descibe, (System.currentTimeMillis() - current));
			}
		} catch (final Throwable t) {
			LoggerUtil.errorf("<thread %s> task[%s] error.", t, name, descibe);
		}
	}

	protected abstract void hanldle();

	protected boolean isLogInfo() {
		return false;
	}
}
