// Stand-in for the RPC layer between servers (com.baitian.app.common.client.ClientBuilder); written from this
// project's callers: builds the client of a remote service, connecting at once.
package com.baitian.app.common.client;

import com.baitian.app.RemoteNode;

public class ClientBuilder {
	public static <T> CClient<T> buildClient(Class<T> iface, T fallback, RemoteNode node) {
		CClient<T> client = new CClient<>(iface, fallback, node);
		client.reload();
		return client;
	}
}
