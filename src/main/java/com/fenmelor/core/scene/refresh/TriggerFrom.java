/*
 * Maps trigger source ids 1 and 2 to constants, and any other id falls back to Client.
 */
package com.fenmelor.core.scene.refresh;

public enum TriggerFrom {
	Client(1),
	Server(2), ;
	public final int id;

	TriggerFrom(int id) {
		this.id = id;
	}

	public static TriggerFrom getTriggerFrom(int id) {
		for (TriggerFrom from : TriggerFrom.values()) {
			if (from.id == id)
				return from;
		}
		return TriggerFrom.Client;
	}
}
