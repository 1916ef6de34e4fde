/*
 * Singleton that routes incoming remote events to listener methods registered through the
 * inherited EventDispatcher, with ListenRemoteEvent as the marker annotation and
 * RemoteEventProcessPriority as the priority type. dispatchEvent does not run listeners itself. It
 * queues the event on a multi-thread worker, and the worker's processor later calls the inherited
 * doEvent. start, shutdown and isRunning simply forward to that worker.
 */
package com.fenmelor.socketserver.rmi;

import com.fenmelor.common.event.EventDispatcher;
import com.fenmelor.common.scheduler.IControl;
import com.fenmelor.common.scheduler.MultiThreadQueueWorker;
import com.fenmelor.rmi.socketserver.RemoteEvent;
import com.fenmelor.rmi.socketserver.RemoteEventType;
import com.fenmelor.socketserver.SocketServerLocal;

public class MyRemoteEventDispatcher extends EventDispatcher<RemoteEventType, RemoteEvent, RemoteEventProcessPriority>
		implements IControl {

	public static final MyRemoteEventDispatcher instance = new MyRemoteEventDispatcher();

	private final MultiThreadQueueWorker<Long, RemoteEvent> worker;

	/**
	 * Thread count and warning size come from SocketServerLocal, so that configuration must be
	 * readable when this class is first loaded.
	 */
	private MyRemoteEventDispatcher() {
		super(RemoteEventType.class, RemoteEvent.class, ListenRemoteEvent.class);
		final int threadNum = SocketServerLocal.instance().getRemoteEventDispatcherThreadNum();
		final int warnSize = SocketServerLocal.instance().getRemoteEventDispatcherWarnSize();
		worker = new MultiThreadQueueWorker<>("MyRemoteEventDispatcher", threadNum, warnSize, new RemoteEventProcessor());
	}

	@Override
	public void start() {
		worker.start();
	}

	@Override
	public void shutdown() {
		worker.shutdown();
	}

	@Override
	public boolean isRunning() {
		return worker.isRunning();
	}

	@Override
	public void dispatchEvent(RemoteEvent event) {
		worker.accept(event.userId, event);
	}

	private class RemoteEventProcessor implements MultiThreadQueueWorker.IProcessor<Long, RemoteEvent> {

		@Override
		public void process(Long key, RemoteEvent value) {
			doEvent(value);
		}

	}

}
