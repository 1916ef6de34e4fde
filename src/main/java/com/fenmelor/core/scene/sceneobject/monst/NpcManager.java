/*
 * Holds process-wide registries keyed by user or creator id. One registry stores NPC objects
 * created for clients, and the other stores battle NPC groups under each group's own key. Groups
 * read from storage are registered and grouped by define id, and writing back hands the whole
 * group registry to storage.
 */
package com.fenmelor.core.scene.sceneobject.monst;

import com.fenmelor.core.scene.refresh.SceneMonstDefine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** * 
 * 功能描述:NPC管理器
 */
public class NpcManager {

	public static final NpcManager instance = new NpcManager();

	/** Usr-NPC的map,用于存储客户端创建的NPC */
	private ConcurrentHashMap<Long, Map<Long, NpcObject>> userNpcMaps;

	/** 静态BTL-NPC-MAP */
	private ConcurrentHashMap<Long, Map<Integer, MonstObject>> btlStaticMaps;
	
	private NpcManager() {
		userNpcMaps = new ConcurrentHashMap<>();
		btlStaticMaps = new ConcurrentHashMap<>();
	}

	public boolean addNpcByClient(long userId, NpcObject npcObject) {
		// The per-user map is created on first use.
		Map<Long, NpcObject> userNpcs = userNpcMaps.get(userId);
		if (userNpcs == null) {
			userNpcs = new HashMap<>();
			userNpcMaps.put(userId, userNpcs);
		}
		
		// Returns false when an NPC with the same key id was already stored for this user; the new
		// NPC replaces it.
		return userNpcs.put(npcObject.getKeyId(), npcObject) == null;
	}

	public NpcObject getNpcById(long userId, long npcId) {
		Map<Long, NpcObject> userNpcs = userNpcMaps.get(userId);
		return (null == userNpcs) ? null : userNpcs.get(npcId);
	}

	
	/** 不从地图中移除 */
	public void removeBelongNpc(long userId, long npcId) {
		Map<Long, NpcObject> userNpcs = userNpcMaps.get(userId);
		if(userNpcs != null)userNpcs.remove(npcId);
	}

	/**
	 * 获取该用户的当前场景NPC的context
	 * 
	 * @param userId
	 * @return
	 */
	public MonstObject getSceneMonstNotNull(long userId, SceneMonstDefine battleNpcDefine, Integer localKey, Integer lvParam) {
		MonstObject btlContext;

		Map<Integer, MonstObject> btlContexts = btlStaticMaps.get(userId);

		if (btlContexts == null) {
			btlContexts = new HashMap<>();
			btlStaticMaps.put(userId, btlContexts);
		}

		// A null localKey always leads to a new group.
		btlContext = localKey == null ? null : btlContexts.get(localKey);
		
		if(btlContext == null){
			btlContext = new MonstObject(userId, battleNpcDefine, lvParam);
			// A new group is stored under its own generated key, not under localKey. So if
			// localKey 5 misses, the new group is filed under its own key, and later lookups with
			// 5 still miss.
			btlContexts.put(btlContext.getKey(), btlContext);
		}
		
		return btlContext;
	}

	/**
	 * 按创建者加入一个场景怪物
	 * 
	 * @param monstObject
	 */
	public void addSceneMonst(MonstObject monstObject) {
		Map<Integer, MonstObject> monstObjectMap = btlStaticMaps.get(monstObject.getCreatId());
		if(monstObjectMap == null){
			monstObjectMap = new HashMap<>();
			btlStaticMaps.put(monstObject.getCreatId(), monstObjectMap);
		}
		
		// A group with the same key replaces the earlier one.
		monstObjectMap.put(monstObject.getKey(), monstObject);
	}

	/**
	 * 移除该用户指定key的btl信息
	 * 
	 * @param userId
	 */
	public void removeBtlContext(long userId, int btlNpcKey) {
		Map<Integer, MonstObject> btlContexts = btlStaticMaps.get(userId);

		if (btlContexts != null){
			btlContexts.remove(btlNpcKey);
		}
	}

	/**
	 * 读取所有SceneMonst信息,并根据配置id分组
	 */
	public Map<Integer, Collection<MonstObject>> readFromDb() {
		Collection<MonstObject> monstObjects = SceneNpcDao.instance().readFromDb();
		
		Map<Integer, Collection<MonstObject>> monstSorted = new HashMap<>();
		for(MonstObject monstObject : monstObjects){
			// Null entries from storage are skipped.
			if(null == monstObject)continue;
			
			addSceneMonst(monstObject);
			
			// Groups that share a define id land in one list, in read order.
			int defineId = monstObject.getBtlNpcDefine().id;
			Collection<MonstObject> monstSet = monstSorted.get(defineId);
			if(monstSet == null){
				monstSet = new ArrayList<>();
				monstSorted.put(defineId, monstSet);
			}
			monstSet.add(monstObject);
		}
		return monstSorted;
	}

	public void writeBackToDb() {
		SceneNpcDao.instance().writeBackToDb(btlStaticMaps);
	}

}
