package com.fenmelor.common.event;

/**
 * Marker for the enums that name event kinds.
 */
public interface EventType {
}
