package com.fenmelor.common.lambdaEvent;

import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Synchronous event bus. dispatchEvent calls the listeners of the event's type on the current
 * thread, higher priority first and, within one priority, in the order they were added. Listeners
 * may add and remove listeners while an event is dispatched: a listener added then waits for the
 * next event, and one removed then is not called again. An exception from a listener reaches the
 * dispatcher's caller.
 */
public class EventDispatcher<E extends Event<T>, T extends Enum<T> & EventType> {

	private final EnumMap<T, List<EventListener<E, T>>> type_listeners;

	public EventDispatcher(Class<T> typeClass) {
		this.type_listeners = new EnumMap<T, List<EventListener<E, T>>>(typeClass);
	}

	public EventListener<E, T> addEventListener(T type, Consumer<E> listener) {
		return addEventListener(type, listener, EventListener.DEFAULT_PRIORITY);
	}

	public synchronized EventListener<E, T> addEventListener(T type, Consumer<E> listener, int priority) {
		List<EventListener<E, T>> listeners = type_listeners.get(type);
		if (listeners == null) {
			listeners = new CopyOnWriteArrayList<EventListener<E, T>>();
			type_listeners.put(type, listeners);
		}
		EventListener<E, T> eventListener = new EventListener<E, T>(listener, priority);
		int index = listeners.size();
		while (index > 0 && listeners.get(index - 1).priority < priority) {
			index--;
		}
		listeners.add(index, eventListener);
		return eventListener;
	}

	/**
	 * Does nothing when the type or the listener is null or the listener is not registered under
	 * the type.
	 */
	public synchronized void removeEventListener(T type, EventListener<E, T> listener) {
		if (type == null || listener == null) {
			return;
		}
		List<EventListener<E, T>> listeners = type_listeners.get(type);
		if (listeners != null && listeners.remove(listener)) {
			listener.removed = true;
		}
	}

	public void dispatchEvent(E event) {
		List<EventListener<E, T>> listeners;
		synchronized (this) {
			listeners = type_listeners.get(event.getEventType());
		}
		if (listeners == null) {
			return;
		}
		// Iterating a CopyOnWriteArrayList walks the listeners present when the loop began.
		for (EventListener<E, T> listener : listeners) {
			if (!listener.removed) {
				listener.listener.accept(event);
			}
		}
	}
}
