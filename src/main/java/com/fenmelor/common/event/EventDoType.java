package com.fenmelor.common.event;

/**
 * How MixedEventDispatcher runs an event: ASYN on a worker chosen by Event.getDispatcherKey, SYN
 * on the dispatching thread.
 */
public enum EventDoType {

	ASYN,

	SYN
}
