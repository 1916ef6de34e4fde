/*
 * Maps each scene object kind to a byte code and offers a reverse lookup by code.
 */
package com.fenmelor.core.scene.sceneobject;

/** * 场景对象类型
 */
public enum ObjectType {
	USER((byte)0),
	NPC((byte)1),
	COMPUTER((byte)2),
	;
	private byte type;
	private ObjectType(byte type) {
		this.type = type;
	}
	public static ObjectType getType(byte type) {
		for (ObjectType sceneType : ObjectType.values()) {
			if (sceneType.getType() == type) {
				return sceneType;
			}
		}
		// An unknown code gives null.
		return null;
	}
	public byte getType() {
		return type;
	}
}
