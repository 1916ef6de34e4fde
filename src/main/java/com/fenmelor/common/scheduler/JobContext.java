/*
 * Base class for scheduled work. A subclass implements handle, and the final fields tell
 * ScheduleManagement.register which mode, initial delay, period and time unit to use.
 */
package com.fenmelor.common.scheduler;

import com.aobi.common.ApplicationLocal;

import java.util.concurrent.TimeUnit;

public abstract class JobContext implements Runnable {

    public final ScheduleType scheduleType;
    public final long delay;
    public final long period;
    public final TimeUnit timeUnit;

    public JobContext(ScheduleType scheduleType, long delay, long period, TimeUnit timeUnit) {
        this.scheduleType = scheduleType;
        this.delay = delay;
        this.period = period;
        this.timeUnit = timeUnit;
    }

    @Override
    public void run() {
        // Catching every Throwable matters for periodic jobs, because an exception that escapes a
        // scheduled executor task cancels all of that task's later runs.
        try {
            this.handle();
        } catch (Throwable t) {
            ApplicationLocal.instance().error("<ScheduleJob> run error.", t);
        }
    }

    public abstract void handle();

}
