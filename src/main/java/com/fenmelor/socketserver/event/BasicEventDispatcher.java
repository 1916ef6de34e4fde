/*
 * Provides the single shared dispatcher for BasicEvent subclasses, keyed by BasicEventType, with
 * handlers marked by ListenBasicEvent.
 */
package com.fenmelor.socketserver.event;

import com.fenmelor.common.event.EventDispatcherSchedule;
import com.fenmelor.common.event.MixedEventDispatcher;

public class BasicEventDispatcher extends MixedEventDispatcher<BasicEventType, BasicEvent, BasicEventProcessPriority> {

	public static final BasicEventDispatcher instance = new BasicEventDispatcher();

	/**
	 * A private constructor keeps instance the only dispatcher; thread schedules are fetched once,
	 * during class initialization.
	 */
	private BasicEventDispatcher() {
		super(EventDispatcherSchedule.getThreadSchedules(), //
				BasicEventType.class, //
				BasicEvent.class, //
				ListenBasicEvent.class);

	}

}
