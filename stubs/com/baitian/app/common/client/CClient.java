// Stand-in for the RPC layer between servers (com.baitian.app.common.client.CClient); written from this
// project's callers, over plain sockets and Java serialization (the other end is server.AppServer).
// getService() calls the remote service; while the node cannot be reached, the fallback object answers.
package com.baitian.app.common.client;

import com.baitian.app.RemoteNode;
import com.baitian.app.common.RpcFrames;
import com.baitian.app.common.server.CServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CClient<T> {
	private static final Logger log = Logger.getLogger(CClient.class.getName());
	private static final int CONNECT_TIMEOUT_MS = 3000;
	private static final int READ_TIMEOUT_MS = 30000;

	private final Class<T> iface;
	private final T fallback;
	private final RemoteNode node;
	private final T service;

	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;

	CClient(Class<T> iface, T fallback, RemoteNode node) {
		this.iface = iface;
		this.fallback = fallback;
		this.node = node;
		this.service = iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, this::invoke));
	}

	public T getService() {
		return service;
	}

	/** Drops the connection and connects again. */
	public synchronized void reload() {
		close();
		try {
			connect();
		} catch (IOException e) {
			log.warning("cannot connect to " + node + ": " + e);
		}
	}

	/** Whether the node answers and has the service bound. */
	public synchronized boolean checkConnect() {
		try {
			if (socket == null) {
				connect();
			}
			return exchange(null, null)[0] != null;
		} catch (IOException | ClassNotFoundException e) {
			close();
			return false;
		}
	}

	private Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getDeclaringClass() == Object.class) {
			switch (method.getName()) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			default:
				return "CClient[" + node + "]";
			}
		}
		Object[] reply = null;
		synchronized (this) {
			try {
				if (socket == null) {
					connect();
				}
				reply = exchange(CServer.key(method.getName(), method.getParameterTypes()), args);
				if (reply[0] == null) {
					log.warning("remote call " + method.getName() + " to " + node + ": " + reply[1] + ", answered by the fallback");
					reply = null;
				}
			} catch (IOException | ClassNotFoundException e) {
				log.log(Level.WARNING, "remote call " + method.getName() + " to " + node + " failed, answered by the fallback", e);
				close();
			}
		}
		if (reply == null) {
			try {
				return method.invoke(fallback, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
		if ((Boolean) reply[0]) {
			return reply[1];
		}
		throw (Throwable) reply[1];
	}

	private Object[] exchange(String methodKey, Object[] args) throws IOException, ClassNotFoundException {
		byte[] request;
		try {
			request = RpcFrames.serialize(new Object[] { node.serviceName, methodKey, args });
		} catch (IOException e) {
			throw new IllegalArgumentException("arguments of " + methodKey + " cannot be sent", e);
		}
		RpcFrames.write(out, request);
		return (Object[]) RpcFrames.read(in, iface.getClassLoader());
	}

	private void connect() throws IOException {
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(node.host, node.port), CONNECT_TIMEOUT_MS);
			s.setSoTimeout(READ_TIMEOUT_MS);
			s.setTcpNoDelay(true);
			in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			socket = s;
		} catch (IOException e) {
			s.close();
			throw e;
		}
	}

	private void close() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
		socket = null;
		in = null;
		out = null;
	}
}
