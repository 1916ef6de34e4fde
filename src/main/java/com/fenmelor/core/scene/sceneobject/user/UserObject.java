/*
 * A player's scene object. The constructor builds a user position component and adds it to the
 * object's scene ticks. Its name is the owner's account, and it is always visible to any observer.
 * Changing its define id tells the objects in view of its position, using the DefineChange
 * payload. Its view payload adds player info looked up in SceneLocal by owner id.
 */
package com.fenmelor.core.scene.sceneobject.user;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.IdGeneratorType;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneNotify;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.geography.position.cmpnt.UserSceObjPosCmpnt;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;
import com.fenmelor.core.scene.sceneobject.base.SceneObjectSkeleton;
import com.fenmelor.socketserver.user.User;

public class UserObject extends SceneObjectSkeleton implements IndSceneObject {

	private UserSceObjPosCmpnt sceObjPosCmpnt;

	public UserObject(SceneObserver owner, User user, int defineId, int speed, IObjectComponent... components) {
		super(owner, defineId, speed, IdGeneratorType.User, components);
		sceObjPosCmpnt = new UserSceObjPosCmpnt(this);
		this.sceneTicks.add(sceObjPosCmpnt);
	}

	@Override
	public UserSceObjPosCmpnt getSceObjPosCmpnt() {
		return this.sceObjPosCmpnt;
	}

	@Override
	public String getName() {
		return getOwnerProxy().getAccount();
	}

	@Override
	public ObjectType getSceneObjType() {
		return ObjectType.USER;
	}

	@Override
	public boolean isVisiable(SceneObserver observer) {
		// Unlike NpcObject, no visit component is consulted, so every observer can see a user.
		return true;
	}

	@Override
	public void setDefineId(int defineId) {
		// The id is stored first so that the DefineChange payload, which reads getDefineId,
		// carries the new value. Nothing is sent while the user is in no scene.
		super.setDefineId(defineId);
		Position position = getPosition();
		Scene curScene = getCurScene();
		if (curScene != null) {
			SceneNotify.notifyCharacterChange(curScene.getViewObjects(position), this, CharacterChangeType.DefineChange);
		}
	}

	@Override
	public IParamObject viewSeriable() {
		IParamObject param = super.viewSeriable();
		// Player info is fetched from SceneLocal each time the view is serialized.
		param.putParamObj("playerInfo", SceneLocal.instance().getCityPlayer(getOwnerId()));
		return param;
	}
}
