/*
 * Keeps named single-thread scheduled executors and sends each ScheduledTask to the executor
 * matching its name field. init must run first to create the "common" pool. Any other pool needs
 * newThreadScheduled, called from the thread named main, before its tasks arrive; otherwise
 * getScheduled throws. shutdown stops every pool but keeps them in the map.
 */
package com.fenmelor.common.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * <CodeExplain>线程池管理器，采用单例模式，在进行调用之前，必须要进行本类的init()方法调用，否则是不能正常使用</CodeExplain>
 */
public class ThreadExtScheduledManager {

	public static final String COMMON = "common";

	public static final ThreadExtScheduledManager getInstance() {
		return instance;
	}

	private static final ThreadExtScheduledManager instance = new ThreadExtScheduledManager();
	/**
	 * Entries are only ever added, never removed, so a name cannot be registered again, even after
	 * shutdown.
	 */
	private final Map<String, ScheduledThreadPoolExecutor> executorMap = new ConcurrentHashMap<String, ScheduledThreadPoolExecutor>();

	private ThreadExtScheduledManager() {
		// nothing
	}

	public void init() {
		// 构造初始化的线程池
		newThreadScheduled(COMMON);
	}

	public void newThreadScheduled(final String name) {
		if (executorMap.containsKey(name)) {
			throw new UnsupportedOperationException(String.format("name[%s] thread exist.", name));
		}
		if (!Thread.currentThread().getName().equals("main")) {
			throw new UnsupportedOperationException(
					String.format("name[%s] thread not created by main thread.", name));
		}
		final SecurityManager s = System.getSecurityManager();
		// New threads join the security manager's group when one is installed, and otherwise the
		// caller's group.
		final ThreadGroup group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
		// A core size of 1 means tasks sharing a pool run one at a time, ordered by due time.
		final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
			@Override
			public Thread newThread(final Runnable r) {
				// Every pool names its thread ExtScheduled, so thread names do not tell pools
				// apart. Daemon threads do not keep the JVM alive.
				final Thread t = new Thread(group, r, "ExtScheduled", 0);
				if (!t.isDaemon()) {
					t.setDaemon(true);
				}
				if (t.getPriority() != Thread.NORM_PRIORITY) {
					t.setPriority(Thread.NORM_PRIORITY);
				}
				return t;
			}
		});
		executorMap.put(name, executor);
	}

	/** 执行出现异常的情况，可从执行的task中进行try-catch,并进行处理 */
	public void execute(final ScheduledTask task) {
		// The pool is chosen by task.name, and an unknown name throws instead of falling back to
		// common.
		final ScheduledThreadPoolExecutor executor = getScheduled(task.name);
		executor.execute(task);
	}

	/** 执行出现异常的情况，可从执行的task中进行try-catch,并进行处理 */
	public ScheduledFuture<?> schedule(final ScheduledTask task, final long delay, final TimeUnit unit) {
		final ScheduledThreadPoolExecutor executor = getScheduled(task.name);
		return executor.schedule(task, delay, unit);
	}

	/** 执行出现异常的情况，可从执行的task中进行try-catch,并进行处理 */
	public ScheduledFuture<?> scheduleWithFixedDelay(final ScheduledTask task, final long initialDelay,
													 final long period, final TimeUnit unit) {
		final ScheduledThreadPoolExecutor executor = getScheduled(task.name);
		return executor.scheduleWithFixedDelay(task, initialDelay, period, unit);
	}

	/**
	 * Uses shutdown rather than shutdownNow, so running tasks finish. Under the executor's default
	 * policies, periodic tasks are cancelled while pending one-shot delayed tasks still run.
	 */
	public void shutdown() {
		for (final ScheduledThreadPoolExecutor executor : executorMap.values()) {
			if (executor.isShutdown()) {
				continue;
			}
			executor.shutdown();
		}
	}

	private ScheduledThreadPoolExecutor getScheduled(final String name) {
		final ScheduledThreadPoolExecutor executor = executorMap.get(name);
		if (executor == null) {
			throw new UnsupportedOperationException(String.format("name[%s] thread not exist.", name));
		}
		return executor;
	}
}
