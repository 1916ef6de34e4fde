// Stand-in for the host socket server's inbound-message workers (com.baitian.mobileserver.worker);
// written from this project's callers. One single-thread executor per slot; a user's work always goes
// to the same slot, so it runs in order on one thread.
package com.baitian.mobileserver.worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class InMsgWorkerFacade {

    private static final ThreadGroup group = new ThreadGroup("InMsgWorker");
    private static final ExecutorService[] workers = new ExecutorService[Runtime.getRuntime().availableProcessors()];

    static {
        for (int i = 0; i < workers.length; i++) {
            String name = "InMsgWorker-" + i;
            workers[i] = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(group, r, name);
                t.setDaemon(true);
                return t;
            });
        }
    }

    private InMsgWorkerFacade() {
    }

    /** True if thread is one of the inbound-message workers. */
    public static boolean isCurrentThread(Thread thread) {
        return thread.getThreadGroup() == group;
    }

    public static void execute(long userId, Runnable work) {
        workers[(int) Math.floorMod(userId, (long) workers.length)].execute(work);
    }
}
