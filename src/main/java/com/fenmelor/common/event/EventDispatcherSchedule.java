package com.fenmelor.common.event;

import com.fenmelor.socketserver.SocketServerLocal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads shared by the MixedEventDispatchers: one single-thread executor per
 * dispatcher key, so events with the same key run in order. They are created at the first
 * asynchronous event, SocketServerLocal.getEventDispatcherThreadNum() of them, so a dispatcher can
 * be built, and run SYN events, before the server configuration is loaded.
 */
public class EventDispatcherSchedule {

	private static final EventDispatcherSchedule instance = new EventDispatcherSchedule();

	private volatile ExecutorService[] workers;

	private EventDispatcherSchedule() {
	}

	public static EventDispatcherSchedule getThreadSchedules() {
		return instance;
	}

	/**
	 * Runs the task on the worker that event.getDispatcherKey(worker count) names.
	 */
	void execute(Event<?> event, Runnable task) {
		ExecutorService[] executors = getWorkers();
		executors[event.getDispatcherKey(executors.length)].execute(task);
	}

	private ExecutorService[] getWorkers() {
		ExecutorService[] executors = workers;
		if (executors == null) {
			synchronized (this) {
				if (workers == null) {
					int threadNum = SocketServerLocal.instance().getEventDispatcherThreadNum();
					executors = new ExecutorService[threadNum];
					for (int i = 0; i < threadNum; i++) {
						String threadName = "EventDispatcher-" + i;
						executors[i] = Executors.newSingleThreadExecutor(r -> {
							Thread t = new Thread(r, threadName);
							t.setDaemon(true);
							return t;
						});
					}
					workers = executors;
				}
				executors = workers;
			}
		}
		return executors;
	}
}
