/*
 * Refresh periods for timed data; the container's timer clears Daily.
 */
package com.fenmelor.common.timeliness.data.timer;

/** 定时器的类型 */
public enum TimerType {
	Daily,
	;
}
