package com.fenmelor.socketserver.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解标记.
 * 标注 protected void XXX(RequestHeader header, IParamObject io, User user){}
 * 同时还支持指定监听范围. header/io/user 三个参数.
 * 或者指定 XtRequestSet 监听处理.
 * 
 * @see com.fenmelor.socketserver.server.ServerPurpose;
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {

	/**
	 * 消息Id.
	 * 
	 * @return
	 */
	public abstract byte value();

	/**
	 * 逻辑服类型，描述服务器用途
	 * 具体查看com.fenmelor.socketserver.server.ServerPurpose
	 * 
	 * @return
	 */
	public abstract String purpose() default "Ext";
}
