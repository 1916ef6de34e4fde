package com.fenmelor.common.lambdaEvent;

/**
 * Marker for the enums that name event kinds.
 */
public interface EventType {
}
