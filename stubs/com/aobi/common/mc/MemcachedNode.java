// Stand-in for the host's named memcached nodes (com.aobi.common.mc.MemcachedNode); written from this project's
// callers, handed on to spymemcached. The address of node NAME is the system property "mc.NAME", else
// "mc.servers", else 127.0.0.1:11211 (spymemcached form: "host:port host:port").
package com.aobi.common.mc;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class MemcachedNode {
	private static final Map<String, MemcachedNode> nodes = new ConcurrentHashMap<>();
	private final MemcachedClient client;

	private MemcachedNode(String name) {
		String address = System.getProperty("mc." + name, System.getProperty("mc.servers", "127.0.0.1:11211"));
		try {
			client = new MemcachedClient(AddrUtil.getAddresses(address));
		} catch (IOException e) {
			throw new UncheckedIOException("memcached node " + name + " (" + address + ")", e);
		}
	}

	public static MemcachedNode getMcNode(String name) {
		return nodes.computeIfAbsent(name, MemcachedNode::new);
	}

	public Object get(String key) {
		return client.get(key);
	}

	/** Stored with no expiry. */
	public void set(String key, Object value) {
		client.set(key, 0, value);
	}

	public boolean delete(String key) {
		try {
			return client.delete(key).get(client.getOperationTimeout(), TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		} catch (Exception e) {
			return false;
		}
	}
}
