/*
 * Gives the type constant EventDispatcher uses to look up listeners.
 */
package com.fenmelor.common.lambdaEvent;

public interface Event<T extends EventType> {

	T getEventType();
}
