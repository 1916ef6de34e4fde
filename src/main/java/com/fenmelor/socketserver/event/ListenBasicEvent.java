/*
 * Marks a method, kept at runtime, as a handler of one BasicEventType, which runs at DEFAULT
 * priority unless another is given.
 */
package com.fenmelor.socketserver.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ListenBasicEvent {

	BasicEventType eventType();

	/** 默认是基础执行值 */
	BasicEventProcessPriority processPriority() default BasicEventProcessPriority.DEFAULT;
}
