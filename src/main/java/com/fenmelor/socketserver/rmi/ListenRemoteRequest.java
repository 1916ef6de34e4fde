package com.fenmelor.socketserver.rmi;

import com.fenmelor.rmi.socketserver.RemoteRequestType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加在一个普通方法上 将该方法包装为远程请求处理方法 方法类型为 public xxx MethodName(RemoteRequest request) 方法名字随意
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ListenRemoteRequest {

	/**
	 * 远端请求处理方法
	 * 
	 * @return 远端请求类型
	 */
	public RemoteRequestType value();

}
