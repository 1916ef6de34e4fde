/*
 * Integer codes for task log states: accept, failed and success.
 */
package com.fenmelor.common.statistics.task;

public class TaskSLogType {
	public static int Accept	= 1;
	public static int Failed	= 3;
	public static int Success	= 4;
}
