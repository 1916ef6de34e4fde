package com.fenmelor.common.event;

import com.fenmelor.common.log.LoggerUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Annotation-driven event dispatcher. addEventListeners registers the methods of an object that
 * carry the listen annotation; the annotation names the event type with eventType() and the order
 * with processPriority(), an enum P whose constants run in declaration order (BEFORE, DEFAULT,
 * AFTER). Listeners of one priority run in registration order. dispatchEvent runs the listeners on
 * the calling thread; subclasses may hand the event to other threads and call doEvent there.
 *
 * @param <T> event type enum
 * @param <E> event class
 * @param <P> priority enum
 */
public class EventDispatcher<T extends Enum<T> & EventType, E extends Event<T>, P extends Enum<P>> {

	private final Class<E> eventClass;
	private final Class<? extends Annotation> listenAnnotation;
	private final Method eventTypeMethod;
	private final Method processPriorityMethod;

	private final Set<Object> owners = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
	// Each list is replaced, never changed, so doEvent can read it without the lock.
	private final Map<T, List<Listener>> type_listeners;

	public EventDispatcher(Class<T> typeClass, Class<E> eventClass, Class<? extends Annotation> listenAnnotation) {
		this.eventClass = eventClass;
		this.listenAnnotation = listenAnnotation;
		try {
			this.eventTypeMethod = listenAnnotation.getMethod("eventType");
			this.processPriorityMethod = listenAnnotation.getMethod("processPriority");
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(listenAnnotation.getName() + " must have eventType() and processPriority()", e);
		}
		this.type_listeners = Collections.synchronizedMap(new EnumMap<T, List<Listener>>(typeClass));
	}

	/**
	 * Registers every method declared on the owner's class, private ones included, that carries
	 * the listen annotation and takes one parameter of the event class or a subclass. Registering
	 * the same object again does nothing.
	 */
	public synchronized void addEventListeners(Object owner) {
		if (!owners.add(owner)) {
			return;
		}
		Class<?> clazz = owner.getClass();
		for (Method method : clazz.getDeclaredMethods()) {
			Annotation annotation = method.getAnnotation(listenAnnotation);
			if (annotation == null) {
				continue;
			}
			String methodDescription = String.format("%s#%s()", clazz.getSimpleName(), method.getName());
			Class<?>[] parameterTypes = method.getParameterTypes();
			if (parameterTypes.length != 1 || !eventClass.isAssignableFrom(parameterTypes[0])) {
				LoggerUtil.warnf("<EventDispatcher> The parameter types of %s are wrong.", methodDescription);
				continue;
			}
			try {
				@SuppressWarnings("unchecked")
				T type = (T) eventTypeMethod.invoke(annotation);
				int priority = ((Enum<?>) processPriorityMethod.invoke(annotation)).ordinal();
				method.setAccessible(true);
				addListener(type, new Listener(owner, method, priority, methodDescription));
			} catch (Throwable t) {
				LoggerUtil.errorf("<EventDispatcher> Make %s be an event listener unsuccessfully.", t, methodDescription);
			}
		}
	}

	public void dispatchEvent(E event) {
		doEvent(event);
	}

	/**
	 * Runs the listeners of the event's type in priority order on the current thread. A listener
	 * whose parameter class does not match the event is skipped; an exception in one listener is
	 * logged and the rest still run.
	 */
	protected void doEvent(E event) {
		List<Listener> listeners = type_listeners.get(event.getEventType());
		if (listeners == null) {
			return;
		}
		for (Listener listener : listeners) {
			listener.invoke(event);
		}
	}

	private void addListener(T type, Listener listener) {
		List<Listener> old = type_listeners.get(type);
		List<Listener> listeners = old == null ? new ArrayList<Listener>() : new ArrayList<Listener>(old);
		int index = listeners.size();
		while (index > 0 && listeners.get(index - 1).priority > listener.priority) {
			index--;
		}
		listeners.add(index, listener);
		type_listeners.put(type, Collections.unmodifiableList(listeners));
	}

	private static class Listener {
		private final Object owner;
		private final Method method;
		private final int priority;
		private final String description;

		private Listener(Object owner, Method method, int priority, String description) {
			this.owner = owner;
			this.method = method;
			this.priority = priority;
			this.description = description;
		}

		private void invoke(Object event) {
			if (!method.getParameterTypes()[0].isInstance(event)) {
				return;
			}
			try {
				method.invoke(owner, event);
			} catch (InvocationTargetException e) {
				LoggerUtil.errorf("<EventDispatcher> %s handle %s error.", e.getCause(), description, event);
			} catch (Throwable t) {
				LoggerUtil.errorf("<EventDispatcher> %s handle %s error.", t, description, event);
			}
		}
	}
}
