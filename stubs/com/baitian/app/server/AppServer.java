// Stand-in for the RPC layer between servers (com.baitian.app.server.AppServer); written from this project's
// callers, over plain sockets and Java serialization. A server listens on one port (on the local host name when
// one is set) and runs the calls of clients (common.client.CClient) on the services bound to it by name.
package com.baitian.app.server;

import com.baitian.app.common.RpcFrames;
import com.baitian.app.common.server.CServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppServer {
	private static final Logger log = Logger.getLogger(AppServer.class.getName());
	private static volatile String localHostName;

	private final ServerSocket serverSocket;
	private final Map<String, CServer> services = new ConcurrentHashMap<>();
	private final Set<Socket> connections = ConcurrentHashMap.newKeySet();

	private AppServer(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/** The address servers created afterwards listen on. */
	public static void setLocalHostName(String hostName) {
		localHostName = hostName;
	}

	/** Listens on the port; null when it cannot. */
	public static AppServer createServer(int port) {
		String host = localHostName;
		try {
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port));
			AppServer server = new AppServer(ss);
			Thread t = new Thread(server::acceptLoop, "AppServer-" + port);
			t.setDaemon(true);
			t.start();
			return server;
		} catch (IOException e) {
			log.log(Level.SEVERE, "cannot listen on " + host + ":" + port, e);
			return null;
		}
	}

	public void bindService(String name, CServer service) {
		if (services.putIfAbsent(name, service) != null) {
			throw new IllegalStateException("service already bound: " + name);
		}
		if (service.getService() instanceof IService) {
			((IService) service.getService()).onBind();
		}
	}

	/** Unbinds the service; once no service is left the server stops listening and drops its connections. */
	public void unbindService(String name) {
		CServer service = services.remove(name);
		if (service != null && service.getService() instanceof IService) {
			((IService) service.getService()).onUnbind();
		}
		if (services.isEmpty()) {
			closeQuietly(serverSocket);
			for (Socket s : connections) {
				closeQuietly(s);
			}
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				connections.add(socket);
				Thread t = new Thread(() -> serve(socket), "AppServer-" + socket.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					log.log(Level.WARNING, "accept failed", e);
				}
			}
		}
	}

	/**
	 * One connection: each request frame is {service name, method key, arguments} (a null method key only asks
	 * whether the service is bound); each reply frame is {Boolean ok, result or throwable}, with ok null when
	 * no such service is bound.
	 */
	private void serve(Socket socket) {
		try (Socket s = socket;
				DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
				DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()))) {
			s.setTcpNoDelay(true);
			while (!serverSocket.isClosed()) {
				Object[] request = (Object[]) RpcFrames.read(in, AppServer.class.getClassLoader());
				RpcFrames.write(out, reply(request));
			}
		} catch (EOFException e) {
			// the client closed the connection
		} catch (Exception e) {
			if (!serverSocket.isClosed()) {
				log.log(Level.FINE, "connection closed: " + socket.getRemoteSocketAddress(), e);
			}
		} finally {
			connections.remove(socket);
		}
	}

	private byte[] reply(Object[] request) throws IOException {
		String name = (String) request[0];
		String methodKey = (String) request[1];
		CServer service = services.get(name);
		Object[] reply;
		if (service == null) {
			reply = new Object[] { null, "no service bound: " + name };
		} else if (methodKey == null) {
			reply = new Object[] { true, null };
		} else {
			try {
				Object[] params = request[2] == null ? new Object[0] : (Object[]) request[2];
				reply = new Object[] { true, service.call(methodKey, params) };
			} catch (Throwable t) {
				reply = new Object[] { false, t };
			}
		}
		try {
			return RpcFrames.serialize(reply);
		} catch (IOException e) {
			// a result or throwable that cannot be sent is answered by a plain error
			return RpcFrames.serialize(new Object[] { false,
					new IllegalStateException(methodKey + " answered what cannot be sent: " + e) });
		}
	}
}
