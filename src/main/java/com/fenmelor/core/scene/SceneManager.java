/*
 * Keeps the registry of live scenes, indexed both by scene id and grouped by scene define id, and
 * hands out ids for scenes created at run time. init must run before createScene: it builds one
 * scene per define whose type is isOnly, using the define id as the scene id, seeds the id
 * generator just past the largest such id, then initialises the handlers and starts the scene
 * scheduler. Removing a scene forces its observers out, drops it from the scheduler and from both
 * indexes. The battle filters swap a scene's define for its linked battle scene id.
 */
package com.fenmelor.core.scene;

import com.baitian.mobileserver.ChannelLostResason;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.util.LimitedAtomicInteger;
import com.fenmelor.core.battle.BattleSceneInfo;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.schedule.SceneScheduleManager;
import com.fenmelor.socketserver.user.User;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SceneManager {
	private static int MAX_SCENE_ID = Integer.MAX_VALUE; // 动态场景ID的上限
	public final static SceneManager instance = new SceneManager();
	private ConcurrentHashMap<Integer, Scene> sceneId_Scene = new ConcurrentHashMap<>();// sceneId与scene的映射
	/**
	 * Inner maps are keyed by scene id, holding every live scene built from one define.
	 */
	private ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Scene>> defineId_Scenes = new ConcurrentHashMap<>();// defineId与scenes的映射

	/**
	 * Stays null until init runs, so createScene before init would fail here.
	 */
	private LimitedAtomicInteger sceneIdGen;

	private SceneManager() {

	}

	public void init() {
		int maxStaticSceneId = 0;
		// 将独一无二的场景都创建出来
		for (SceneDefine sceneDefine : SceneCatolog.instance.getSceneDefines()) {
			if (sceneDefine.sceneType.isOnly()) {
				// Static scenes reuse their define id as scene id.
				addScene(sceneDefine.createScene(null, sceneDefine.defineId, sceneDefine.defineName));
				if (sceneDefine.defineId > maxStaticSceneId) {
					maxStaticSceneId = sceneDefine.defineId;
				}
			}
		}
		// Example: isOnly define ids 1, 5 and 12 give maxStaticSceneId 12, so the generator is
		// seeded from 13, past every static id; with no isOnly defines it is seeded from 1.
		sceneIdGen = new LimitedAtomicInteger(MAX_SCENE_ID, maxStaticSceneId + 1, maxStaticSceneId + 1);

		SceneHandler.instance.init();

		BattleHandler.instance.init();

		SceneScheduleManager.getInstance().start();
	}

	/**
	 * Returns null for an unknown define; extra components pass straight to the define's factory.
	 */
	public Scene createScene(User user, int sceneDefineId, String sceneName, ISceneComponent... conponents) {
		SceneDefine define = getSceneDefine(sceneDefineId);
		if (define == null) {
			LoggerUtil.warnf("scene want to create is not exist! sceneDefineId = %d, sceneName = %s", sceneDefineId, sceneName);
			return null;
		}
		int sceneId = sceneIdGen.incrementAndGet();
		Scene scene = define.createScene(user, sceneId, sceneName, conponents);
		addScene(scene);
		return scene;
	}

	private void addScene(Scene scene) {
		int sceneDefineId = scene.getSceneDefine().defineId;
		// computeIfAbsent creates a define's group once, even under concurrent adds.
		ConcurrentHashMap<Integer, Scene> sameScenes = defineId_Scenes.computeIfAbsent(sceneDefineId, k -> new ConcurrentHashMap<>());
		sceneId_Scene.put(scene.getId(), scene);
		sameScenes.put(scene.getId(), scene);
	}

	public Scene getScene(int sceneId) {
		return sceneId_Scene.get(sceneId);
	}

	public ConcurrentHashMap<Integer, ConcurrentHashMap<Integer, Scene>> getDefineId_Scenes() {
		return this.defineId_Scenes;
	}

	public Map<Integer, Scene> getScenesByDefineId(int defineId) {
		return defineId_Scenes.get(defineId);
	}

	public Collection<Scene> getScenes() {
		return sceneId_Scene.values();
	}

	public void removeScene(int sceneId) {
		Scene scene = sceneId_Scene.remove(Integer.valueOf(sceneId));
		if (scene != null) {
			// Every observer is taken out and logged out with the EXECPTION reason before the
			// scene leaves the scheduler.
			for (SceneObserver observer : scene.getObserver()) {
				observer.leaveScene();
				ServerService.logout(observer, ChannelLostResason.EXECPTION);
			}
			SceneScheduleManager.getInstance().removeScene(scene);
			ConcurrentHashMap<Integer, Scene> sameScenes = defineId_Scenes.get(scene.getSceneDefine().defineId);
			if (sameScenes != null) {
				// The two-argument remove deletes the entry only while it still maps to this same
				// scene.
				sameScenes.remove(Integer.valueOf(sceneId), scene);
			}
		}
	}

	public SceneDefine getSceneDefine(int sceneDefineId) {
		return SceneCatolog.instance.getSceneDefine(sceneDefineId);
	}

	public BattleSceneInfo filterSceneObjectBattleScene(SceneObserver sceneObserver, BattleSceneInfo sceneInfo) {
		Scene curScene = sceneObserver.getCurScene();
		if (curScene == null) {
			return sceneInfo;
		}
		int cityScene = sceneInfo.sceneId;
		// Only a request for the player's current scene (id 0) is redirected; any explicit id
		// passes through.
		if (cityScene != 0) {// 0表示主角所在场景
			return sceneInfo;
		}
		Integer battleSceneId = SceneCatolog.instance.getBattleSceneIdByCityId(curScene.getDefineId());
		if (battleSceneId == null) {
			return sceneInfo;
		}

		// Only the scene id changes; zones, wave ids and sides are carried over.
		return new BattleSceneInfo(battleSceneId, sceneInfo.sceneZones, sceneInfo.waveIds, sceneInfo.isLefts);
	}

	public BattleSceneInfo filterOtherBattleScene(SceneObserver sceneObserver, BattleSceneInfo sceneInfo) {
		Scene curScene = sceneObserver.getCurScene();
		if (curScene == null) {
			return sceneInfo;
		}

		// Unlike the filter above, this redirects whatever scene id the request carried.
		Integer battleSceneId = SceneCatolog.instance.getBattleSceneIdByCityId(curScene.getDefineId());
		if (battleSceneId == null) {
			return sceneInfo;
		}

		return new BattleSceneInfo(battleSceneId, sceneInfo.sceneZones, sceneInfo.waveIds, sceneInfo.isLefts);
	}
}
