/*
 * Keeps two sets of user objects, publishers and subscribers, filled from scene objects; being
 * sets, they hold each object at most once.
 */
package com.fenmelor.core.scene.sceneobject;

import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.user.UserObject;

import java.util.HashSet;
import java.util.Set;

public class BroadcastComponent implements IObjectComponent {

	private Set<UserObject> publishers = new HashSet<>();
	private Set<UserObject> subscribers = new HashSet<>();
	
	public BroadcastComponent(){}
	
	public void addPublisher(SceneObject sceneObject){
		// Any scene object that is not a UserObject, including null, is ignored.
		if(sceneObject instanceof UserObject)publishers.add((UserObject)sceneObject);
		
	}
	public void addSubscriber(SceneObject sceneObject){
		if(sceneObject instanceof UserObject)subscribers.add((UserObject)sceneObject);
	}
}
