/*
 * Routes each incoming RemoteRequest to the one handler method registered for its request type.
 * Handlers are found by reflection: a registered object's instance methods, or a registered
 * class's static methods, that carry ListenRemoteRequest, take one RemoteRequest and return a
 * RemoteReport. The first method stored for a type wins, and later ones are skipped with a
 * warning. handleRequest turns a missing handler or a failed call into a report with a numeric
 * result code instead of an exception.
 */
package com.fenmelor.socketserver.rmi;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.rmi.socketserver.RemoteReport;
import com.fenmelor.rmi.socketserver.RemoteRequest;
import com.fenmelor.rmi.socketserver.RemoteRequestType;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.EnumMap;
import java.util.HashSet;

public class RemoteRequestDispatcher {

	public static final RemoteRequestDispatcher instance = new RemoteRequestDispatcher();

	// 远端请求处理对象队列
	private final HashSet<Object> objectSet;
	// 远端请求处理的静态类队列
	private final HashSet<Class<?>> staticClassSet;
	// key:请求类型 value:远端请求处理器
	private final EnumMap<RemoteRequestType, RemoteRequestHandler> remoteRequestHandlerMap;

	private RemoteRequestDispatcher() {
		this.objectSet = new HashSet<>();
		this.staticClassSet = new HashSet<>();
		this.remoteRequestHandlerMap = new EnumMap<>(RemoteRequestType.class);
	}

	public void init() {

	}

	/**
	 * 将对象以及其成员方法加入远端请求处理中 对象中的哪些方法为远端请求方法 由ListenRemoteRequest注解来指定
	 * 
	 * @param obj
	 *            远端请求处理对象
	 */
	public synchronized void addRequestHandlers(Object obj) {
		// The set compares by equals, so adding the same object a second time registers nothing.
		if (!objectSet.add(obj))
			return;
		addRequestHandlers(obj, obj.getClass(), false);
	}

	/**
	 * 将静态类方法假如远端请求处理 对象中的哪些方法为远端请求方法 由ListenRemoteRequest注解来指定
	 * 
	 * @param staticClass
	 *            远端请求处理类
	 */
	public synchronized void addRequestHandlers(Class<?> staticClass) {
		if (!staticClassSet.add(staticClass))
			return;
		// obj is null here because only static methods are accepted, and Method.invoke ignores the
		// target for them.
		addRequestHandlers(null, staticClass, true);
	}

	public RemoteReport handleRequest(RemoteRequest remoteRequest) {
		RemoteRequestHandler handler = remoteRequestHandlerMap.get(remoteRequest.getEventType());
		if (handler == null) {
			// A request type with no handler gets result code 10.
			return new RemoteReport().setReportResult((short) 10);
		}
		return handler.invoke(remoteRequest);
	}

	/**
	 * 将对象以及其成员方法加入远端请求处理中
	 * 
	 * @param obj
	 *            远端请求处理对象
	 */
	private void addRequestHandlers(Object obj, Class<?> clazz, boolean mustBeStaticOrNot) {
		if (clazz == null || clazz == Object.class)
			return;
		String className = clazz.getSimpleName();
		// getDeclaredMethods returns only methods declared on clazz itself, so inherited handler
		// methods are not registered.
		for (Method method : clazz.getDeclaredMethods()) {
			// Object registration accepts only non-static methods and class registration only
			// static ones; for example, a static annotated method on a registered object is
			// ignored.
			if (Modifier.isStatic(method.getModifiers()) != mustBeStaticOrNot)
				continue;
			String methodDescription = String.format("%s#%s()", className, method.getName());
			try {
				ListenRemoteRequest listenAnnotation = method.getAnnotation(ListenRemoteRequest.class);
				if (listenAnnotation == null)
					continue;
				if (!checkParameterTypes(method, methodDescription))
					continue;
				if (!checkReturnType(method, methodDescription))
					continue;
				if (checkIfAlreadyExist(listenAnnotation.value(), methodDescription))
					continue;
				// setAccessible lets private or package-private annotated methods be invoked
				// later.
				method.setAccessible(true);
				remoteRequestHandlerMap.put(listenAnnotation.value(), new RemoteRequestHandler(obj, method));
			} catch (Throwable e) {
				LoggerUtil.errorf("<RemoteRequestDispatcher> Make %s be a request handler unsuccessfully.", e, methodDescription);
			}
		}
	}

	private boolean checkParameterTypes(Method method, String methodDescription) {
		Class<?>[] parameterTypes = method.getParameterTypes();
		// Accepts exactly one parameter of type RemoteRequest or a subtype of it.
		if (parameterTypes == null || parameterTypes.length != 1 || !RemoteRequest.class.isAssignableFrom(parameterTypes[0])) {
			LoggerUtil.warnf("<RemoteRequestDispatcher> The parameter types of %s are wrong.", methodDescription);
			return false;
		}
		return true;
	}

	private boolean checkReturnType(Method method, String methodDescription) {
		Class<?> returnType = method.getReturnType();
		if (!RemoteReport.class.isAssignableFrom(returnType)) {
			LoggerUtil.warnf("<RemoteRequestDispatcher> The return type of %s is wrong", methodDescription);
			return false;
		}
		return true;
	}

	private boolean checkIfAlreadyExist(RemoteRequestType type, String methodDescription) {
		if (remoteRequestHandlerMap.containsKey(type)) {
			LoggerUtil.warnf("<RemoteRequestDispatcher> The method %s come late at type:%s.", methodDescription, type);
			return true;
		}
		return false;
	}

	private static class RemoteRequestHandler {
		public final Object obj;
		public final Method method;

		private RemoteRequestHandler(Object obj, Method method) {
			this.obj = obj;
			this.method = method;
		}

		/**
		 * Exceptions from reflection, or thrown by the handler itself, are logged and answered
		 * with result code 11.
		 */
		public RemoteReport invoke(RemoteRequest remoteRequest) {
			try {
				return (RemoteReport) method.invoke(obj, remoteRequest);
			} catch (Throwable e) {
				LoggerUtil.error("<RemoteRequestDispatcher> invoke error.", e);
				return new RemoteReport().setReportResult((short) 11);
			}
		}
	}

}
