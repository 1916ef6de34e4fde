package com.fenmelor.common.lambdaEvent;

import java.util.function.Consumer;

/**
 * One registration with an EventDispatcher, returned by addEventListener and handed back to
 * removeEventListener. A higher priority runs earlier; listeners added without one get
 * DEFAULT_PRIORITY, which lies between HIGHTER_PRIORITY and LOGHER_PRIORITY.
 */
public final class EventListener<E extends Event<T>, T extends EventType> {

	public static final int HIGHTER_PRIORITY = 1;

	static final int DEFAULT_PRIORITY = 0;

	public static final int LOGHER_PRIORITY = -1;

	final Consumer<E> listener;
	final int priority;
	// Set on removal, so a dispatch already under way skips the listener from then on.
	volatile boolean removed;

	EventListener(Consumer<E> listener, int priority) {
		this.listener = listener;
		this.priority = priority;
	}
}
