/*
 * Priority values that ListenBasicEvent handlers declare; DEFAULT is the annotation's default.
 */
package com.fenmelor.socketserver.event;

public enum BasicEventProcessPriority {

	BEFORE,

	DEFAULT,

	AFTER

}
