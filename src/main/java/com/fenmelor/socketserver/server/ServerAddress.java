package com.fenmelor.socketserver.server;

/**
 * An ip and port pair, such as a slave server's remote service address.
 */
public class ServerAddress
{

	public final String ip;
	public final int port;

	public ServerAddress(String ip, int port)
	{
		this.ip = ip;
		this.port = port;
	}

	/**
	 * True when both ip (case-sensitive) and port are the same.
	 */
	public boolean equalAddress(ServerAddress other)
	{
		return other != null && port == other.port && (ip == null ? other.ip == null : ip.equals(other.ip));
	}

	@Override
	public String toString()
	{
		return ip + ":" + port;
	}
}
