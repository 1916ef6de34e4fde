/*
 * Provides the state and behaviour shared by scene objects and leaves the object type and position
 * component to subclasses. Construction takes an id from the counter for the given generator type
 * and groups visibility sub-components into one combined component. joinScene and leaveScene
 * change the current scene and tell the viewers near the object's position. Position, facing and
 * movement calls go to the position component. A map of string variables travels with the object
 * and is serialised with its id, define id, position and type.
 */
package com.fenmelor.core.scene.sceneobject.base;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.scene.IdGeneratorType;
import com.fenmelor.core.scene.ObserverSet;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneNotify;
import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.visiable.VisitComponent;
import com.fenmelor.core.scene.sceneobject.visiable.VisitComponent4Combine;
import com.fenmelor.core.scene.sceneobject.visiable.VisitSubComponent;
import com.fenmelor.core.scene.schedule.ListenSceneTick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** * 场景对象的最小骨架
 */
public abstract class SceneObjectSkeleton implements SceneObject {

	private long id;
	/** id生成器类型 */
	private IdGeneratorType idGeneratorType;

	/** 可见性组件, 特征一样的对象在创建时加入 */
	protected VisitComponent visitComponent;
	/** * 移动速度 */
	private int speed;
	/** 此对象对应的配置表的一个id,可以为空，根据不同的对象不同设置 */
	private int defineId;
	/** 所属者的代理 */
	private SceneObserver ownerProxy;
	/** 目前自身所在地图,如果没有地图,则不在地图内 */
	private Scene scene;
	
	/**
	 * Listeners run in list order on each onTick call.
	 */
	protected List<ListenSceneTick> sceneTicks = new ArrayList<ListenSceneTick>();
	
	/** * 对象的保存变量 */
	private Map<String, String> variables;
	
	public SceneObjectSkeleton(SceneObserver ownerProxy, int defineId, int speed, IdGeneratorType idGeneratorType, IObjectComponent... components) {
		this.defineId = defineId;
		this.ownerProxy = ownerProxy;
		this.scene = null;
		this.speed = speed;
		this.idGeneratorType = idGeneratorType;
		this.variables = new HashMap<>();

		// Only components that are VisitSubComponent join the combined visibility component; other
		// kinds are not kept here.
		VisitComponent4Combine visitComponent = new VisitComponent4Combine(this);
		for (IObjectComponent component : components) {
			if (component instanceof VisitSubComponent) {
				visitComponent.addComponent((VisitSubComponent) component);
			}
		}
		// The id is the next value of the counter mapped to this generator type.
		this.id = IdGeneratorType.creatIdGeneratorMap().get(idGeneratorType).incrementAndGet();
		this.visitComponent = visitComponent;
	}

	
	public long getKeyId() {
		return id;
	}

	/**
	 * Overwrites the generated id without touching the generator.
	 */
	public void setkeyId(long id) {
		this.id = id;
	}

	@Override
	public int getDefineId(){
		return defineId;
	}

	@Override
	public void setDefineId(int defineId){
		this.defineId = defineId;
	}
	
	@Override
	public void setSpeed(int speed){
		this.speed = speed;
	}
	
	public int getSpeed() {
		return speed;
	}

	@Override
	public Scene getCurScene() {
		return scene;
	}

	@Override
	public Position getPosition() {
		return getSceObjPosCmpnt().getPosition();
	}

	@Override
	public Face face() {
		return getSceObjPosCmpnt().face();
	}

	@Override
	public void setPosition(boolean notNotify, float x, float y, float z, boolean jump) {
		getSceObjPosCmpnt().setPosition(notNotify, x, y, z, jump);
	}

	@Override
	public SceneObserver getOwnerProxy() {
		return ownerProxy;
	}

	@Override
	public long getOwnerId(){
		// An object without an owner reports -1.
		return (ownerProxy == null) ? -1 : ownerProxy.getUserId();
	}
	
	@Override
	public Scene joinScene(Scene newScene, float x, float y, float z) {
		// Leaving the old scene first notifies its viewers. The position is then set with
		// notification suppressed, the object is added, and viewers around the new coordinates are
		// told once. The previous scene is returned, or null if there was none.
		Scene oldScene = getCurScene();
		leaveScene();
		this.setCurScene(newScene);
		setPosition(true, x, y, z, true);
		newScene.addSceneObject(this);
		// 通知地图内其余在线用户
		SceneNotify.notifyJoinToOther(new ObserverSet(newScene.getViewObjects(new Position(x, y, z))), this, newScene.getId());
		return oldScene;
	}

	@Override
	public Scene leaveScene() {
		Scene oldScene = getCurScene();
		if (oldScene != null) {
			// The position is read before removal so that the viewer set is taken around the spot
			// the object left.
			Position pos = getPosition();
			oldScene.removeSceneObject(this);
			setCurScene(null);
			// 通知原地图内其余在线用户
			SceneNotify.notifyLeaveToOther(new ObserverSet(oldScene.getViewObjects(pos)), this, oldScene.getId());
		}
		return oldScene;
	}

	@Override
	public void stopMove() {
		Scene nowScene = getCurScene();
		// Outside any scene there is nobody to notify, so nothing is sent.
		if (nowScene != null) {
			Position pos = this.getPosition();
			SceneNotify.notifyStopMoveToOther(nowScene.getViewObjects(pos), this, nowScene.getId());
		}
	}

	@Override
	public void onTick(Scene scene) {
		sceneTicks.forEach(s -> s.onTick(scene));
	}
	
	protected void setCurScene(Scene scene) {
		this.scene = scene;
	}
	
	@Override
	public String getVariable(String key) {
		String result = variables.get(key);
		// A missing key, or a key stored with a null value, reads as an empty string.
		if (result == null) result = "";
		return result;
	}

	@Override
	public void setVariable(String key, String value) {
		variables.put(key, value);
	}

	@Override
	public Map<String, String> getVariables() {
		// Returns the live map, so changes made through it alter this object's variables.
		return variables;
	}

	@Override
	public void clearVariables() {
		variables.clear();
	}

	@Override
	public IParamObject viewSeriable() {
		IParamObject param = ParamObjectBuilderHelper.build();
		Position pos = this.getPosition();
		param.putLong("id", this.getKeyId());
		param.putInt("defineId", this.getDefineId());
		param.putFloat("x", pos.getX());
		param.putFloat("y", pos.getY());
		param.putFloat("z", pos.getZ());
		param.putInt("type", this.getSceneObjType().getType());
		// Keys and values come from the same map with no change between the two reads, so index i
		// of varkeys pairs with index i of varValues.
		param.putList("varkeys", new ArrayList<Object>(this.variables.keySet()));
		param.putList("varValues", new ArrayList<Object>(this.variables.values()));
		return param;
	}

}
