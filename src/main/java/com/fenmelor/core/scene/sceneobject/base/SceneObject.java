package com.fenmelor.core.scene.sceneobject.base;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.geography.Face;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.geography.position.SceObjPosCmpnt;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.ObjectType;

import java.util.Map;

/** * 全地图的任何对象的基类
 */
public interface SceneObject {

	/**
	 * 获得自身的id,具有唯一性,在同一场景内
	 * 
	 * @return
	 */
	long getKeyId();
	/**
	 * Overwrites the id, so keeping it unique within one scene is the caller's duty.
	 */
	void setkeyId(long keyId);

	/**
	 * 获取名称
	 * 
	 * @return
	 */
	String getName();

	/**
	 * 配置项的id
	 * 
	 * @return
	 */
	int getDefineId();
	void setDefineId(int defineId);

	/**
	 * Its byte code is what SceneObjectSkeleton.viewSeriable sends as "type".
	 */
	ObjectType getSceneObjType();
	
	/**
	 * 移动速度
	 * 
	 * @return
	 */
	int getSpeed();
	void setSpeed(int speed);

	/**
	 * Position, facing and setPosition in SceneObjectSkeleton all go through this component, so a
	 * null here fails those calls.
	 */
	SceObjPosCmpnt getSceObjPosCmpnt();
	/**
	 * 获取当前所在场景
	 * 
	 * @return
	 */
	Scene getCurScene();

	
	/**
	 * 获取位置
	 * 
	 * @return
	 */
	Position getPosition();

	/**
	 * 获取方向
	 * 
	 * @return
	 */
	Face face();

	/**
	 * 设置位置
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	void setPosition(boolean notNotify, float x, float y, float z, boolean jump);

	
	/**
	 * May be null, and SceneObjectSkeleton.getOwnerId then reports -1.
	 */
	SceneObserver getOwnerProxy();
	
	/**
	 * 所属者的id
	 * 
	 * @return
	 */
	long getOwnerId();

	/**
	 * 目标用户是否可见
	 * 
	 * @param toObserver
	 * @return
	 */
	boolean isVisiable(SceneObserver toObserver);

	/**
	 * 加入场景并设置初始位置,如果已经有旧的场景,执行离开场景后加入新场景
	 * 
	 * @param newScene
	 * @return 之前的场景
	 */
	Scene joinScene(Scene newScene, float x, float y, float z);

	/**
	 * 离场景,并返回之前的场景
	 * 
	 * @return
	 */
	Scene leaveScene();

	/**
	 * 发送停止移动信息
	 */
	void stopMove();
	
	/**
	 * 时间变化对自身状态的处理,自身如果不允许改变自身变量,那可以不同处理
	 */
	void onTick(Scene scene);
	
	/**
	 * 获取一个变量
	 * @return
	 */
	String getVariable(String key);

	/**
	 * 设置一个变量
	 */
	void setVariable(String key, String value);
	
	/**
	 * 获取所有变量
	 * @return
	 */
	Map<String, String> getVariables();

	/**
	 * 清除所有变量
	 */
	void clearVariables();
    /**
     * 自己信息的序列化
     *
     * @return
     */
    IParamObject viewSeriable();
    
}
