// Stand-in for the host socket server's per-user task (com.baitian.mobileserver.task); written from this
// project's callers. submit() runs the task on the user's inbound-message worker, so it never overlaps
// that user's requests; it does so only while the task is marked running.
package com.baitian.mobileserver.task;

import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.servercomponent.IUser;
import com.baitian.mobileserver.worker.InMsgWorkerFacade;

public abstract class UserThreadAbstractTask<U extends IUser> {

    private final U user;
    private volatile boolean running;

    protected UserThreadAbstractTask(U user) {
        this.user = user;
    }

    /** Runs on the worker just before handleRun. */
    protected void beforeHandleRun() {
    }

    /** The task's work, on the user's worker thread. */
    protected abstract void handleRun(U user);

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void submit() {
        if (!running) {
            return;
        }
        InMsgWorkerFacade.execute(user.getUserId(), () -> {
            try {
                beforeHandleRun();
                handleRun(user);
            } catch (Throwable t) {
                ServerLogger.error("user thread task error, user " + user.getUserId(), t);
            }
        });
    }
}
