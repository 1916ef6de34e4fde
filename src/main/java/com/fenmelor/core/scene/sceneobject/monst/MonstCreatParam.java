/*
 * Collects the settings for spawning one battle NPC group. It holds the battle NPC define id plus
 * an optional level parameter, creator, source, scene, position, auto-removal delay with callback,
 * and extra components. Boxed fields stay null until set, so a caller can tell an unset value from
 * a set one. The source starts as a base source.
 */
package com.fenmelor.core.scene.sceneobject.monst;

import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.source.NpcBaseSource;
import com.fenmelor.core.scene.sceneobject.source.NpcSource;

public class MonstCreatParam {

	private int btlNpcId;
	private Integer lvParam;
	private SceneObserver creator;
	private NpcSource source = new NpcBaseSource();
	private Integer sceneId;
	private Float xPix;
	private Float zPix;
	private Long removeMillion;
	private Runnable removeCallBack;
	private IObjectComponent[] components;
	
	public MonstCreatParam(int btlNpcId){
		this.btlNpcId = btlNpcId;
	}
	
	public int getBtlNpcId(){
		return btlNpcId;
	}
	
	/**
	 * Looks up the define in the catalogue on every call, so it follows any later change to the
	 * id.
	 */
	public SceneMonstDefine getSceneMonstDefine() {
		return NpcCatolog.instance.getBattleNpcDefine(btlNpcId);
	}
	public Integer getLvParam() {
    	return lvParam;
    }
	
	public SceneObserver getCreator() {
    	return creator;
    }
	
	public NpcSource getSource() {
    	return source;
    }
	
	public Integer getSceneId() {
    	return sceneId;
    }
	
	public Float getxPix() {
    	return xPix;
    }
	
	public Float getzPix() {
    	return zPix;
    }
	
	public Long getRemoveMillion() {
    	return removeMillion;
    }
	
	public Runnable getRemoveCallBack() {
    	return removeCallBack;
    }
	
	public IObjectComponent[] getComponents() {
    	return components;
    }
	
	public void setBtlNpcId(int btlNpcId) {
    	this.btlNpcId = btlNpcId;
    }
	
	public void setLvParam(Integer lvParam) {
    	this.lvParam = lvParam;
    }
	
	public void setCreator(SceneObserver creator) {
    	this.creator = creator;
    }
	
	public void setSource(NpcSource source) {
    	this.source = source;
    }
	
	public void setSceneId(Integer sceneId) {
    	this.sceneId = sceneId;
    }
	
	/**
	 * Both coordinates are set together; only x and z are held.
	 */
	public void setPosition(Float xPix, Float zPix) {
    	this.xPix = xPix;
    	this.zPix = zPix;
    }
	
	/**
	 * The delay and the callback are stored as a pair.
	 */
	public void setAutoRemove(long removeMillion, Runnable removeBack) {
    	this.removeMillion = removeMillion;
    	this.removeCallBack = removeBack;
    }
	
	/**
	 * The array is stored as passed; a call with no arguments stores an empty array, not null.
	 */
	public void setComponents(IObjectComponent... components) {
    	this.components = components;
    }
}
