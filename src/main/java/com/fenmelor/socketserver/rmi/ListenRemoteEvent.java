package com.fenmelor.socketserver.rmi;

import com.fenmelor.rmi.socketserver.RemoteEventType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加在一个普通方法上 将该方法包装为远程事件响应方法 方法类型为 public xxx MethodName(RemoteEvent event) 方法名字随意
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ListenRemoteEvent {

	/**
	 * 远端事件响应方法 特制 用于确定监听哪些远端事件
	 * 
	 * @return 远端事件类型
	 */
	public RemoteEventType eventType();

	/**
	 * Run order among listeners of one event type; a listener that does not set it gets DEFAULT.
	 */
	public RemoteEventProcessPriority processPriority() default RemoteEventProcessPriority.DEFAULT;

}
