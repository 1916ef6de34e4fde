/*
 * Lists the purposes a server can serve and parses them from comma-separated strings such as
 * "Ext,Voice" or "all". Each purpose carries the remaining-capacity rate a server must exceed
 * before ServerSet offers it.
 */
package com.fenmelor.socketserver.server;

import com.fenmelor.socketserver.config.MySocketServerLocal;

import java.util.EnumSet;
import java.util.Set;

public enum ServerPurpose
{
	/** 业务服务 */
	Ext(0, "业务"),
	/** 实时语音 */
	Voice(0, "语音"),
	;
	

	/** 最小可用剩余容量率 */
	public final double minUsableRemainCapacityRate;

	
	private ServerPurpose(double minUsableRemainCapacityRate, String describe)
	{
		this.minUsableRemainCapacityRate = minUsableRemainCapacityRate;
	}
	
	/**
	 * True when this process's local purpose configuration contains this purpose.
	 */
	public boolean enable()
	{
		return MySocketServerLocal.instance().getLocalServerPurposeSet().contains(this);
	}
	
	/**
	 * Repeated names collapse to a single entry in the set.
	 */
	public static Set<ServerPurpose> toServerPurposeSet(String strServerPurposes)
	{
		EnumSet<ServerPurpose> serverPurposeSet = EnumSet.noneOf(ServerPurpose.class);

		for (ServerPurpose serverPurpose : toServerPurposeArray(strServerPurposes))
		{
			serverPurposeSet.add(serverPurpose);
		}

		return serverPurposeSet;
	}
	
	/**
	 * Tokens are used exactly as split, untrimmed, and matched case-sensitively by valueOf, which
	 * throws on any other name. An "all" or "*" token, in any letter case, returns every purpose
	 * no matter its position: "Ext,*" fills index 0 with Ext and then replaces the whole array
	 * with all values.
	 */
	public static ServerPurpose[] toServerPurposeArray(String strServerPurposes)
	{
		String[] arrS0 = strServerPurposes.split(",");

		ServerPurpose[] serverPurposes = new ServerPurpose[arrS0.length];
		for (int i = 0; i < serverPurposes.length; i++)
		{
			if ("all".equalsIgnoreCase(arrS0[i]) || "*".equalsIgnoreCase(arrS0[i]))
			{
				serverPurposes = ServerPurpose.values();
				break;
			}
			serverPurposes[i] = valueOf(arrS0[i]);
		}
		return serverPurposes;
	}

	public static boolean isAll(String string)
	{
		return "All".equals(string) || "all".equalsIgnoreCase(string) || "*".equalsIgnoreCase(string);
	}

	public static boolean setInclude(Set<ServerPurpose> serverSet, String strServerPurposes)
	{
		String[] arrS0 = strServerPurposes.split(",");

		for (int i = 0; i < arrS0.length; i++)
		{
			ServerPurpose purposes = valueOf(arrS0[i]);
			if (serverSet.contains(purposes))
			{
				return true;
			}
		}
		return false;
	}
}
