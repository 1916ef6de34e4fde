/*
 * A non-moving NPC placed in a scene, with an optional link to a battle monster. The constructor
 * builds a no-move position component at the join position and adds it to the object's scene
 * ticks. joinScene leaves any current scene first, places the NPC and announces it, then registers
 * it with NpcManager under its creator and with the battle monster. leaveScene reverses the
 * creator registration and announces the departure. The sceneGlobal flag sets who is told: every
 * observer of the scene when set, otherwise only objects in view of the NPC's position.
 */
package com.fenmelor.core.scene.sceneobject.monst;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.scene.IdGeneratorType;
import com.fenmelor.core.scene.ObserverSet;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneConst;
import com.fenmelor.core.scene.SceneNotify;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.geography.position.IndSceObjPosCmpnt;
import com.fenmelor.core.scene.geography.position.MoveType;
import com.fenmelor.core.scene.geography.position.MoveTypeDefine;
import com.fenmelor.core.scene.geography.position.cmpnt.NpcSceObjPosCmpnt;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.ObjectType;
import com.fenmelor.core.scene.sceneobject.base.IndSceneObject;
import com.fenmelor.core.scene.sceneobject.base.SceneObjectSkeleton;
import com.fenmelor.core.scene.sceneobject.source.NpcBaseSource;
import com.fenmelor.core.scene.sceneobject.source.NpcSource;

public class NpcObject extends SceneObjectSkeleton implements IndSceneObject {

	/**
	 * Compared against SceneConst.NPC_AUTO_CREATOR: any other value makes NpcManager track this
	 * NPC under that creator on join and drop it on leave.
	 */
	private long creatorId;

	private NpcSceObjPosCmpnt sceObjPosCmpnt;

	private String name;

	/**
	 * Read on each join, leave and move to choose between scene-wide and local notification.
	 */
	private boolean sceneGlobal = false;

	/**
	 * May be null; when present it gets initNpcView at construction and addNpcObject on join, and
	 * it supplies level and removeTime for the view payload.
	 */
	private MonstObject btlContext;

	private NpcSource source;

	public NpcObject(long creatorId, NpcDefine npcDefine, MonstObject btlContext, Position joinPos, IObjectComponent... components) {
		// Uses NpcBaseSource, so the NPC reports SourceType.None.
		this(creatorId, npcDefine, new NpcBaseSource(), btlContext, joinPos, components);
	}

	public NpcObject(long creatorId, NpcDefine npcDefine, NpcSource source, MonstObject btlContext, Position joinPos, IObjectComponent... components) {
		// No owner is passed; the NPC's define id and speed come from npcDefine.
		super(null, npcDefine.id, npcDefine.speed, IdGeneratorType.ServerNpc, components);
		this.creatorId = creatorId;
		this.name = npcDefine.name;
		this.source = source;
		MoveTypeDefine movedef = new MoveTypeDefine();
		// NOMOVE with a default MoveTypeDefine keeps the NPC at joinPos until it is repositioned
		// explicitly.
		sceObjPosCmpnt = new NpcSceObjPosCmpnt(this, MoveType.NOMOVE.buildMoveComponent(this, movedef, joinPos));
		sceneTicks.add(sceObjPosCmpnt);

		if (btlContext != null) {
			this.btlContext = btlContext;
			// Runs last, so the monster receives an NPC whose name, source and position component
			// are already set.
			this.btlContext.initNpcView(this);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	public boolean isSceneGlobal() {
		return sceneGlobal;
	}

	public void setSceneGlobal(boolean sceneGlobal) {
		this.sceneGlobal = sceneGlobal;
	}

	@Override
	public ObjectType getSceneObjType() {
		return ObjectType.NPC;
	}

	@Override
	public IndSceObjPosCmpnt getSceObjPosCmpnt() {
		return sceObjPosCmpnt;
	}

	@Override
	public Scene joinScene(Scene newScene, float x, float y, float z) {
		// Captured before leaveScene clears the current scene, so the caller gets back the scene
		// the NPC came from.
		Scene oldScene = getCurScene();
		leaveScene();
		setCurScene(newScene);
		// notNotify=true stops the non-global path from sending a move notice, because the join
		// notice below covers it.
		setPosition(true, x, y, z, true);
		newScene.addSceneObject(this);
		if (isSceneGlobal()) { //如果该npc为全服可见 存放到全局可见容器中  并通知其有变化
			newScene.getGlobalObjects().add(this);
			SceneNotify.notifyJoinToOther(newScene.getObserver(), this, newScene.getId());
		} else {
			// Only objects that can see the join position are told.
			SceneNotify.notifyJoinToOther(new ObserverSet(newScene.getViewObjects(new Position(x, y, z))), this, newScene.getId());
		}

		if (creatorId != SceneConst.NPC_AUTO_CREATOR) {
			NpcManager.instance.addNpcByClient(creatorId, this); //客户端拥有者对他的引用
		}
		if (btlContext != null) {
			btlContext.addNpcObject(this); //战斗部分对他的单独引用
		}

		return oldScene;
	}

	@Override
	public Scene leaveScene() {

		if (creatorId != SceneConst.NPC_AUTO_CREATOR) {
			NpcManager.instance.removeBelongNpc(creatorId, getKeyId());
		}
		Scene oldScene = getCurScene();
		if (oldScene != null) {
			// Copied before removal so the view query below uses the spot the NPC left.
			Position pos = getPosition().copy();
			oldScene.removeSceneObject(this);
			setCurScene(null);
			SceneNotify.notifyLeaveToOther(isSceneGlobal() ? oldScene.getObserver()
					: new ObserverSet(oldScene.getViewObjects(pos)), this, oldScene.getId());
		}
		return oldScene;
	}

	@Override
	public void setPosition(boolean notNotify, float x, float y, float z, boolean jump) {
		// A global NPC is taken out of the scene, moved silently, re-added to the scene and its
		// global objects, and then announced to all scene observers, whatever notNotify says.
		if (!isSceneGlobal()) {
			super.setPosition(notNotify, x, y, z, jump);
		} else {
			Scene curScene = getCurScene();
			curScene.removeSceneObject(this);
			super.setPosition(true, x, y, z, jump);
			curScene.addSceneObject(this);
			curScene.getGlobalObjects().add(this);
			SceneNotify.notifyMoveToOther(curScene.getObserver(), this, x, y, z, curScene.getId());
		}
	}

	@Override
	public boolean isVisiable(SceneObserver observer) {
		return this.visitComponent.isVisiable(observer).isSuccess();
	}

	@Override
	public IParamObject viewSeriable() {
		// creatorId is always written; level and removeTime are added only when a battle monster
		// is linked.
		IParamObject param = super.viewSeriable();
		param.putLong("creatorId", creatorId);
		if (btlContext != null) {
			param.putInt("level", btlContext.getBattleNpcLv());
			param.putLong("removeTime", btlContext.getRemoveTime());
		}
		return param;
	}

	public MonstObject getBattleObject() {
		return btlContext;
	}

	public Long getCreatorId() {
		return creatorId;
	}
}
