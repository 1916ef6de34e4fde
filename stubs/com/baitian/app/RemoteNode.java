// Stand-in for the RPC layer between servers (com.baitian.app.RemoteNode); written from this project's callers:
// the address of a service another server has bound (host, port, service name).
package com.baitian.app;

import java.util.Objects;

public class RemoteNode {
	public final String host;
	public final int port;
	public final String serviceName;

	public RemoteNode(String host, int port, String serviceName) {
		this.host = host;
		this.port = port;
		this.serviceName = serviceName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof RemoteNode))
			return false;
		RemoteNode other = (RemoteNode) o;
		return port == other.port && Objects.equals(host, other.host) && Objects.equals(serviceName, other.serviceName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(host, port, serviceName);
	}

	@Override
	public String toString() {
		return host + ":" + port + "/" + serviceName;
	}
}
