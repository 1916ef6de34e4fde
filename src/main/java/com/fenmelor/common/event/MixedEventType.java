package com.fenmelor.common.event;

/**
 * An event type that fixes whether its events run synchronously or asynchronously.
 */
public interface MixedEventType extends EventType {

	EventDoType eventDoType();
}
