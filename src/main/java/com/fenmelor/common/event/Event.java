package com.fenmelor.common.event;

public interface Event<T extends EventType> {

	T getEventType();

	/**
	 * Index, in 0..dispatcherCount-1, of the worker that runs the event when it is dispatched
	 * asynchronously.
	 */
	int getDispatcherKey(int dispatcherCount);
}
