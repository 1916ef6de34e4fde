/*
 * Process-wide wrapper around one scheduled thread pool. start creates the pool, register hands
 * JobContext instances to it according to their ScheduleType, and shutdown stops it. start must
 * run before register, because the executor field stays null until then.
 */
package com.fenmelor.common.scheduler;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ScheduleManagement {

    public static final ScheduleManagement instance = new ScheduleManagement();

    private ScheduledExecutorService scheduler;

    private ScheduleManagement() {

    }

    public synchronized void start(int threadNum) {
        // Later calls are ignored, including calls made after shutdown. The first threadNum
        // therefore wins, and a stopped pool is never rebuilt.
        if (this.scheduler == null) {
            ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(threadNum);
            // Delayed tasks still waiting when shutdown runs are dropped instead of executed.
            executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            this.scheduler = executor;
        }
    }

    public synchronized void shutdown() {
        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            this.scheduler.shutdown();
        }
    }

    /**
     * After shutdown, the executor rejects new tasks with RejectedExecutionException.
     */
    public Future<?> register(JobContext jobContext) {
        Future<?> future = null;
        switch (jobContext.scheduleType) {
            case Once:
                // Once ignores period. WithFixedDelay measures the period from the end of one run,
                // and AtFixedRate measures it from the start.
                future = this.scheduler.schedule(jobContext, jobContext.delay, jobContext.timeUnit);
                break;
            case WithFixedDelay:
                future = this.scheduler.scheduleWithFixedDelay(jobContext, jobContext.delay, jobContext.period, jobContext.timeUnit);
                break;
            case AtFixedRate:
                future = this.scheduler.scheduleAtFixedRate(jobContext, jobContext.delay, jobContext.period, jobContext.timeUnit);
                break;
            default:
                throw new IllegalArgumentException("ScheduleType not exist!");
        }
        return future;
    }
}
