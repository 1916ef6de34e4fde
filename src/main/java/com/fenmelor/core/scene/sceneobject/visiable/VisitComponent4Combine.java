/*
 * Combines several sub-rules that apply to one set of host objects, and tells a user's client when
 * those hosts appear or disappear. addComponent gives the child the current hosts and makes this
 * object the child's parent, so the child's onBeSatify and onBeNotSatify calls come back here.
 * isVisiable runs the children in the order they were added and stops at the first failure. The
 * two notify methods follow the same path: take the first host's scene, require the user to be in
 * that scene, collect the hosts near the user, send join or leave messages, then report the first
 * host's battle monster if it has one.
 */
package com.fenmelor.core.scene.sceneobject.visiable;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.util.CommonUtil;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneNotify;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class VisitComponent4Combine extends VisitComponent{
	private List<VisitSubComponent> components = new ArrayList<VisitSubComponent>();

	/**
	 * The object passed in becomes the first host, and the notify methods read the scene and the
	 * battle monster from it.
	 */
	public VisitComponent4Combine(SceneObject sceneObject) {
		addHost(sceneObject);
	}
	/**
	 * Hosts are copied into the child when this is called, so hosts added to this object afterward
	 * do not reach components that were added earlier.
	 */
	public void addComponent(VisitSubComponent component) {
		components.add(component);
		component.addHosts(getHosts());
		component.setParent(this);
	}

	@Override
	public ResultConst isVisiable(SceneObserver observer) {
		// With no children, the object is visible to every observer.
		if(components.isEmpty()) {
			return ResultConst.SUCCESS;
		}
		ResultConst result = ResultConst.SUCCESS;
		for (VisitComponent component : components) {
			result = component.isVisiable(observer);
			if (!result.isSuccess()) {
				return result;
			}
		}
		return result;
	}

	public void onBeSatify(User user) {
		List<SceneObject> hosts = getHosts();
		if (hosts.isEmpty()) {
			return;
		}
		// Only the first host decides the scene and, further down, the battle monster; the other
		// hosts are only tested for distance.
		SceneObject firstObject = hosts.get(0);
		
		// 通知视野有NPC和怪物现身
		Scene curScene = firstObject.getCurScene();
		if (curScene == null) {
			return;
		}
		SceneObserver userObject = SceneLocal.instance().getUserSceneProxy(user);
		// Nothing is sent when the user is in a different scene from the hosts.
		if (!curScene.equals(userObject.getCurScene())) {
			return;
		}
		Position userPosition = userObject.getPosition();
		curScene.getViewObjects(userPosition);
		Collection<SceneObject> viewNpcs = new ArrayList<SceneObject>();
		SceneObject npcObject;
		Position position;
		// Only hosts within the scene's nearby range of the user are announced. For example, with
		// three hosts of which one is near, the join message lists one object.
		for (Iterator<SceneObject> npcIt = hosts.iterator(); npcIt.hasNext(); ) {
			npcObject = npcIt.next();
			position = npcObject.getPosition();
			if (curScene.isNearBy(userPosition, position)) {
				viewNpcs.add(npcObject);
			}
		}
		if (!viewNpcs.isEmpty()) {
			SceneNotify.notifyJoinToMe(viewNpcs, userObject.getUserObject(), curScene.getId());
		}
		// The cast requires the first host to be an NpcObject; any other host type throws
		// ClassCastException here.
		MonstObject monstObject = ((NpcObject)firstObject).getBattleObject();
		if (monstObject != null) {
			SceneNotify.notifyBattleNpcInfos(monstObject, CommonUtil.parseToList(user));
		}
		
		return;
		
	}
	/**
	 * Mirrors onBeSatify, with the same scene check and distance filter, but sends leave messages
	 * and the battle NPC leave notice instead.
	 */
	public void onBeNotSatify(User user) {
		List<SceneObject> hosts = getHosts();
		if (hosts.isEmpty()) {
			return;
		}
		SceneObject firstObject = hosts.get(0);
		
		// 通知视野有NPC和怪物消失
		Scene curScene = firstObject.getCurScene();
		if (curScene == null) {
			return;
		}
		SceneObserver userObject = SceneLocal.instance().getUserSceneProxy(user);
		if (!curScene.equals(userObject.getCurScene())) {
			return;
		}
		Position userPosition = userObject.getPosition();
		curScene.getViewObjects(userPosition);
		Collection<SceneObject> viewNpcs = new ArrayList<SceneObject>();
		SceneObject npcObject;
		Position position;
		for (Iterator<SceneObject> npcIt = hosts.iterator(); npcIt.hasNext(); ) {
			npcObject = npcIt.next();
			position = npcObject.getPosition();
			if (curScene.isNearBy(userPosition, position)) {
				viewNpcs.add(npcObject);
			}
		}
		if (!viewNpcs.isEmpty()) {
			SceneNotify.notifyLeaveToMe(viewNpcs, userObject.getUserObject(), curScene.getId());
		}
		MonstObject monstObject = ((NpcObject)firstObject).getBattleObject();
		if (monstObject != null) {
			SceneNotify.notifyBattleNpcLeave(monstObject, CommonUtil.parseToList(user));
		}
		
		return;
	}
}
