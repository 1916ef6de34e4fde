/*
 * Ties one battle NPC define to the NPC objects spawned for it and to the counters that limit and
 * record challenges. refreshNpcAndJoin creates the NPCs in a scene and sends one batch notice to
 * the owners who can see them. removeAllNpc runs the removal callback, notifies viewers, takes
 * every NPC out of its scene and drops this object from NpcManager. setAutoReomve registers a
 * RemoveMonstJob with the scheduler, and removeAllNpc cancels any pending job. The challenge
 * counters are guarded by the object's lock, while the start count uses an atomic counter.
 */
package com.fenmelor.core.scene.sceneobject.monst;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.servercomponent.IUser;
import com.fenmelor.common.scheduler.ScheduleManagement;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneConst;
import com.fenmelor.core.scene.SceneManager;
import com.fenmelor.core.scene.SceneNotify;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.sceneobject.IObjectComponent;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.source.NpcSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** 
 * NPC-BTL的上下文,联系一个NPC和他的配置
 */
public class MonstObject {

	/**
	 * Shared by all instances, so each new object gets the next key in the process, starting at 1.
	 */
	public static AtomicInteger ID_GENERATOR = new AtomicInteger(0);
	/** 创建者,或是客户端用户,或是静态用户 */
	private long creatId;
	/** 战斗npc配置 */
	private SceneMonstDefine btlNpcDefine;
	/** 当前NPC在所有玩家的挑战次数,只增不减,仅仅用作统计 */
	private int challengeCount;
	/** 当前NPC所有创建者的当前挑战次数count,只增减 */
	private int curChanllengeCount;
	/** 当前NPC所有创建者的失败count,只增减 */
	private int deadFightCount;
	/** Npc-Id-Map */
	private Map<Long, NpcObject> npcMaps;
	/** npc等级预计算 */
	private int battleNpcLv;
	/** 同时开始的最大数量 */
	private AtomicInteger maxStartCountSameTime;
	/**
	 * Key under which NpcManager files this object for its creator.
	 */
	private int key;
	
	/**
	 * Absolute time in milliseconds for auto-removal, or -1 when none is pending.
	 */
	private long removeTime = -1L;
	private Future<?> removeFuture = null;
	/**
	 * Starts true and is cleared by the first removeAllNpc, so the removal body runs once until
	 * setAutoReomve sets the flag again.
	 */
	private boolean removeMark = true;
	
	/**填入completed的回调*/
	private Runnable afterRemove;
	
	private int sceneId;
	
	public MonstObject(long creatId, SceneMonstDefine btlNpcDefine, Integer lvParam) {
		this(creatId, btlNpcDefine, lvParam, 0, 0);
	}
	
	public MonstObject(long creatId, SceneMonstDefine btlNpcDefine, Integer lvParam, int challengeCount, int deadFightCount){
		this.creatId = creatId;
		this.btlNpcDefine = btlNpcDefine;
		this.challengeCount = challengeCount;
		this.deadFightCount = deadFightCount;
		this.npcMaps = new HashMap<>();
		// The level is fixed here from lvParam and is not recomputed later.
		this.battleNpcLv = btlNpcDefine.getLevel(lvParam);
		// Allows one start slot at a time; see canAndDecStartCount.
		this.maxStartCountSameTime = new AtomicInteger(1);
		this.key = ID_GENERATOR.incrementAndGet();
	}

	public int getKey() {
		return key;
	}
	
	public long getCreatId() {
    	return creatId;
    }

	public int getSceneId() {
    	return sceneId;
    }
	
	public SceneMonstDefine getBtlNpcDefine() {
    	return btlNpcDefine;
    }
	
	public void addNpcObject(NpcObject npcObject){
		npcMaps.put(npcObject.getKeyId(), npcObject);
	}
	
	public NpcObject getNpcObject(long npcId){
		return npcMaps.get(npcId);
	}
	
	public Collection<NpcObject> getNpcObjects(){
		return npcMaps.values();
	}
	
	public Set<Long> getNpcIdSet(){
		return npcMaps.keySet();
	}
	
	/**
	 * 增加挑战次数
	 * @param inc
	 * @return
	 */
	synchronized public boolean incChallengeCount(int inc){
		// A battleCount of zero or less means no limit. With battleCount 3 and a current count of
		// 2, an inc of 2 gives 4 > 3, so the call is refused and no count changes.
		if(btlNpcDefine.battleCount > 0 && curChanllengeCount + inc > btlNpcDefine.battleCount)return false;
		// The lifetime total and the current count rise together; only the current count can later
		// fall.
		challengeCount += inc;
		curChanllengeCount += inc;
		return true;
	}
	
	synchronized public int decCurrentChanllengeCount(int dec){
		curChanllengeCount -= dec;
		return curChanllengeCount;
	}
	
	synchronized public void incDeadFightCount(int inc){
		this.deadFightCount += inc;
	}
	
	public int getChallengeCount() {
    	return challengeCount;
    }
	
	public int getDeadFightCount() {
    	return deadFightCount;
    }
	
	public int getCurChanllengeCount(){
		return this.curChanllengeCount;
	}
	
	public int getBattleNpcLv() {
    	return battleNpcLv;
    }

	public long getRemoveTime(){
		return this.removeTime;
	}
	
	/**
	 * 自动移除
	 * @param removeMillion
	 */
	public void setAutoReomve(long removeMillion, Runnable callBack){
		this.removeTime = System.currentTimeMillis() + removeMillion;
		// If a pending job can no longer be cancelled because it already ran or finished, no new
		// job is registered, and removeTime keeps the new value set above.
		if(this.removeFuture != null && !this.removeFuture.cancel(false)){
			this.removeFuture = null;
			return;
		}
		this.afterRemove = callBack;
		this.removeFuture = ScheduleManagement.instance.register(new RemoveMonstJob(this, removeMillion));
		// Re-arms removeAllNpc so that the scheduled removal can run again.
		this.removeMark = true;
	}
	
	/**
	 * 当completed后执行的方法回调
	 * @param afterRemove
	 */
	public void setAfterRemove(Runnable afterRemove){
		this.afterRemove = afterRemove;
	}
	
	/**
	 * 根据最基础的配置,从头开始刷新NPC
	 * 
	 * @return
	 */
	public Collection<NpcObject> refreshNpcAndJoin(SceneObserver creator, NpcSource npcSource, IObjectComponent ... objectComponents){
		SceneMonstDefine btlNpc = this.getBtlNpcDefine();
		// Uses a random scene from the define and lets each NPC take a random position.
		return refreshNpcAndJoin(creator, npcSource, btlNpc.randomSceneId(), null, objectComponents);
	}
	
	/**
	 * 根据最基础的配置,从头开始刷新NPC
	 * 
	 * @return
	 */
	public Collection<NpcObject> refreshNpcAndJoin(SceneObserver creator, NpcSource npcSource, Integer sceneId, Position pos, IObjectComponent ... objectComponents){
		// Without a creator, the NPCs are attributed to the automatic creator id.
		long creatorId = null == creator ? SceneConst.NPC_AUTO_CREATOR : creator.getUserId();

		Collection<NpcObject> npcObjects = new ArrayList<>();
		NpcObject lastNpc = null;
		SceneMonstDefine btlNpc = this.getBtlNpcDefine();
		Scene scene = SceneManager.instance.getScene(sceneId);
		this.sceneId = sceneId;
		// npcIds and counts are parallel arrays. With npcIds {a, b} and counts {2, 1}, three NPCs
		// are created: two of a and one of b. NPC ids with no define are skipped.
		for(int i = 0; i < btlNpc.npcIds.length; i++){
			NpcDefine npcDefine = NpcCatolog.instance.getNpcDefine(btlNpc.npcIds[i]);
			if(npcDefine == null)continue;
			for(int j = 0; j < btlNpc.counts[i]; j ++){
				// 未指定位置时随机生成位置
				Position npcPos = pos == null ? btlNpc.position.getPosition(scene) : pos;
				NpcObject npcObject = npcDefine.createNpcAndJoin(creatorId, npcSource, this, sceneId, npcPos, objectComponents);
				if(npcObject != null){
					lastNpc = npcObject;
					npcObjects.add(npcObject);
				}
			}
		}
		
		//通知一次  
		Collection<IUser> noticeUsers = new ArrayList<>();
		// Visibility is judged against the last created NPC only, and one notice covers the whole
		// group; if no NPC was created, nothing is sent.
		if (lastNpc != null) {
			for (SceneObject sobj : scene.getSceneObjects()) {
				SceneObserver nob = sobj.getOwnerProxy();
				if (nob != null && lastNpc.isVisiable(nob)) {
					noticeUsers.add(nob);
				}
			}
		}
		if(!noticeUsers.isEmpty()) SceneNotify.notifyBattleNpcInfos(this, noticeUsers);
		
		return npcObjects;
	}
	
	/**
	 * 初始化View参数
	 */
	public void initNpcView(NpcObject npcObject){
		npcObject.setSceneGlobal(btlNpcDefine.isSceneGlobal);
	}

	/**
	 * 是否可以减少启动数
	 * @return
	 */
	public boolean canAndDecStartCount(){
		// The counter starts at 1. A first call reads 1, leaves 0 and returns true. A second call
		// reads 0, drops the counter to -1, restores it to 0 and returns false.
		int lastState = maxStartCountSameTime.getAndDecrement();
		if(lastState > 0){
			return true;
		} else {
			incStartCount();
			return false;
		}
	}
	
	/**
	 * 尝试增加当前挑战次数
	 * @return
	 */
	synchronized public boolean tryIncBattleCount(){
		// Unlike incChallengeCount, this raises only the current count, by one, and refuses once
		// the count reaches battleCount.
		if(btlNpcDefine.battleCount > 0 && curChanllengeCount >= btlNpcDefine.battleCount)return false;
		curChanllengeCount ++;
		return true;
	}
	
	public int incStartCount(){
		return maxStartCountSameTime.incrementAndGet();
	}
	
	/**
	 * 移除自己的所有NPC
	 */
	public void removeAllNpc(){
		//从地图中移除 , 并通知所有观察者移除本场景的这些BtlNpc 
		synchronized(this){
			// The flag is checked and cleared under the lock, so concurrent callers run the
			// removal at most once.
			if(!this.removeMark)return;
			this.removeMark = false;
		}
		
		if(afterRemove != null){
			// Cleared after running so that the callback fires once.
			afterRemove.run();
			afterRemove = null;
		}
		
			//通知移除
		SceneNotify.notifyBattleNpcLeave(this);
		
		// NPCs leave their scenes only after the group leave notice has gone out, so that notice
		// still sees them listed here.
		npcMaps.forEach((k,v) -> v.leaveScene());
		
		//从管理器中移除
		NpcManager.instance.removeBtlContext(creatId, getKey());
		npcMaps.clear();
		
		// Cancelling the pending job and resetting removeTime to -1 marks that no auto-removal is
		// pending.
		if(this.removeFuture != null){
			this.removeFuture.cancel(false);
			this.removeFuture = null;
			this.removeTime = -1;
		}
	}

	/**
	 * 序列化战斗npc信息
	 */
	public IParamObject buildBtlNpcInfo(){
		//Btl-npc-ids
		List<Long> btlNpcIds = new ArrayList<>();
		this.getNpcObjects().forEach(n -> btlNpcIds.add(n.getKeyId()));
		
		IParamObject npcInfo = ParamObjectBuilderHelper.build();
		npcInfo.putInt("btlNpcId", this.getBtlNpcDefine().id);
		npcInfo.putList("npcIds", btlNpcIds);
		npcInfo.putInt("challengeCount", this.getChallengeCount());
		// The dead fight count is sent under the key winCount.
		npcInfo.putInt("winCount", this.getDeadFightCount());
		npcInfo.putInt("level", this.battleNpcLv);
		//刷新信息 设置
		btlNpcDefine.refreshController.loadRefreshInfos(this.creatId, npcInfo);
		return npcInfo;
	}
	
	public void clear(){
		// The current challenge count is left unchanged.
		challengeCount = 0;
		deadFightCount = 0;
	}
}
