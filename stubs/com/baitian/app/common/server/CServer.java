// Stand-in for the RPC layer between servers (com.baitian.app.common.server.CServer); written from this
// project's callers: a service object ready to bind. It offers the methods of the object's interfaces marked
// @Service (all its interfaces when none is marked) and runs each call between the monitor's hooks.
package com.baitian.app.common.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CServer {
	private final Object service;
	private final IServerMonitor monitor;
	private final Map<String, Method> methods = new HashMap<>();

	public CServer(Object service, IServerMonitor monitor) {
		this.service = service;
		this.monitor = monitor;
		Set<Class<?>> all = new LinkedHashSet<>();
		for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass()) {
			collect(c.getInterfaces(), all);
		}
		Set<Class<?>> marked = new LinkedHashSet<>();
		for (Class<?> i : all) {
			if (i.isAnnotationPresent(Service.class)) {
				marked.add(i);
			}
		}
		for (Class<?> i : marked.isEmpty() ? all : marked) {
			for (Method m : i.getMethods()) {
				m.setAccessible(true);
				methods.putIfAbsent(key(m.getName(), m.getParameterTypes()), m);
			}
		}
	}

	private static void collect(Class<?>[] interfaces, Set<Class<?>> into) {
		for (Class<?> i : interfaces) {
			if (into.add(i)) {
				collect(i.getInterfaces(), into);
			}
		}
	}

	/** The signature a client names a method by: name(type,type). */
	public static String key(String name, Class<?>[] types) {
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int i = 0; i < types.length; i++) {
			sb.append(i > 0 ? "," : "").append(types[i].getName());
		}
		return sb.append(')').toString();
	}

	public Object getService() {
		return service;
	}

	/** Runs one remote call; what the method throws is thrown on. */
	public Object call(String methodKey, Object[] params) throws Throwable {
		Method m = methods.get(methodKey);
		if (m == null) {
			throw new NoSuchMethodException("not offered: " + methodKey);
		}
		String cmd = m.getName();
		try {
			if (monitor != null) {
				monitor.beforeExe(cmd, params);
			}
			Object result = m.invoke(service, params);
			if (monitor != null) {
				monitor.afterExe(cmd, params);
			}
			return result;
		} catch (Throwable t) {
			Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
			if (monitor != null) {
				monitor.onThrowable(cmd, params, cause);
			}
			throw cause;
		}
	}
}
