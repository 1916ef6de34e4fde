package com.fenmelor.socketserver.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解标记.
 * 标注 protected void XXX(byte cmd, IoBuffer param, User user){}
 * cmd 可以为正、负值.
 * 同样可以加 purpose 指定监听范围.
 * 
 * @see com.fenmelor.socketserver.server.ServerPurpose;
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ByteCommand {

	/**
	 * 消息Id.
	 * 
	 * @return
	 */
	public abstract byte value();

	/**
	 * 逻辑服类型，描述服务器用途
	 *
	 * @return
	 */
	public abstract String purpose() default "Ext";
}
