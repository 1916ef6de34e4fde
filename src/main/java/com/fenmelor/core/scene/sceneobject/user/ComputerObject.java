/*
 * A UserObject that behaves the same in every way except that it reports ObjectType.COMPUTER
 * instead of USER, so type checks can tell it apart from a player.
 */
package com.fenmelor.core.scene.sceneobject.user;

import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.socketserver.user.User;

public class ComputerObject extends UserObject { 

	public ComputerObject(SceneObserver owner, User user, int defineId,
			int speed, IObjectComponent... components) {
		super(owner, user, defineId, speed,components);
	}
	
	@Override
	public ObjectType getSceneObjType() {
		return ObjectType.COMPUTER;
	}
}
