package com.fenmelor.common.event;

import com.fenmelor.common.log.LoggerUtil;

import java.lang.annotation.Annotation;

/**
 * EventDispatcher whose event types choose the thread: SYN events run on the dispatching thread,
 * ASYN events on the worker of the schedule given by event.getDispatcherKey.
 */
public class MixedEventDispatcher<T extends Enum<T> & MixedEventType, E extends Event<T>, P extends Enum<P>>
		extends EventDispatcher<T, E, P> {

	private final EventDispatcherSchedule threadSchedules;

	public MixedEventDispatcher(EventDispatcherSchedule threadSchedules, Class<T> typeClass, Class<E> eventClass,
			Class<? extends Annotation> listenAnnotation) {
		super(typeClass, eventClass, listenAnnotation);
		this.threadSchedules = threadSchedules;
	}

	@Override
	public void dispatchEvent(E event) {
		if (event.getEventType().eventDoType() == EventDoType.SYN) {
			doEvent(event);
			return;
		}
		try {
			threadSchedules.execute(event, () -> doEvent(event));
		} catch (Throwable t) {
			LoggerUtil.errorf("<MixedEventDispatcher> dispatch %s error.", t, event);
		}
	}
}
