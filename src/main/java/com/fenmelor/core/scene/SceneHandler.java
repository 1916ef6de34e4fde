/*
 * Serves scene requests made through a user's SceneObserver proxy: joining and leaving a scene,
 * moving or stopping the user, rebuilding the scene view, and spawning, moving, stopping or
 * removing NPCs looked up under that user's id. Each method resolves its target (a scene from
 * SceneManager or the proxy, an NPC from NpcManager), checks that it exists, that it is in the
 * requested scene and, where terrain checks apply, that the x/z point is valid. It then applies
 * the change and reports the outcome as a ResultConst instead of throwing. Join and scene-info
 * requests fill the caller's response via SceneNotify.buildJoinMsg with the objects visible from a
 * position plus the scene's global objects.
 */
package com.fenmelor.core.scene;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.sceneobject.monst.NpcManager;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.scene.sceneobject.source.ServerTaskSource;
import com.fenmelor.core.scene.sceneobject.user.UserObject;

import java.util.Collection;

public class SceneHandler {

	/**
	 * Singleton; the private constructor means every caller shares this one instance.
	 */
	public static SceneHandler instance = new SceneHandler();

	private SceneHandler() {

	}

	public void init() {

	}

	public Collection<Scene> getScenes() {
		return SceneManager.instance.getScenes();
	}

	public ResultConst joinScene(SceneObserver userSceneProxy, int sceneId, float x, float y, float z, IParamObject response) {
		Scene scene = SceneManager.instance.getScene(sceneId);
		if (scene == null) {
			LoggerUtil.warnf("SceneDefine config error!, sceneId=%d", sceneId);
			return ResultConst.SCENE_NOT_EXIST;
		}

		Position pos = null;
		int tryTime = 2;
		// An invalid requested point is replaced by a server-picked born position; tryTime allows
		// two picks (2 → 1 → 0). Example: the first pick fails the check and the second passes, so
		// the loop breaks with the second pick in pos.
		if (userSceneProxy.needCheckTerrain() && !scene.isValid(x, z)) {
			for (; tryTime > 0; tryTime--) {
				pos = scene.getSceneDefine().bornAreanDefine.getBornPosition();
				// needCheckTerrain is asked again on each pick, so a proxy that stops needing the
				// check accepts the pick unchecked.
				if (!userSceneProxy.needCheckTerrain() || scene.isValid(pos.getX(), pos.getZ())) {
					break;
				} else {
					LoggerUtil.warnf("joinScene Position Random By Server invalid, sceneId=%d, x=%f, z=%f", sceneId, pos.getX(), pos.getZ());
					// Clearing pos is what makes two failed picks end in AXIS_NOT_VALIT below.
					pos = null;
				}
			}
		} else {
			// Requested y is never used; only x and z are kept.
			pos = new Position(x, z);
		}

		if (pos == null) {
			LoggerUtil.warnf("Can't Random Position By Server , sceneId=%d", sceneId);
			return ResultConst.AXIS_NOT_VALIT;
		}
		// The scene's join component can still refuse after a position is found, and the user has
		// not been added yet at this point.
		ResultConst result = scene.joinConponent.canJoin(userSceneProxy.getUserObject());
		if (!result.isSuccess()) {
			return result;
		}

		// Height is always sent as -128 whatever y the caller supplied.
		userSceneProxy.joinScene(scene, pos.getX(), -128f, pos.getZ(), true);
		// The visible set is taken around the final position, which may be a born position rather
		// than the requested one.
		SceneNotify.buildJoinMsg(scene.getViewObjects(pos), scene.getGlobalObjects(), userSceneProxy, scene.getId(), response);
		return ResultConst.SUCCESS;
	}

	public ResultConst leaveScene(SceneObserver userSceneProxy) {
		userSceneProxy.leaveScene();
		return ResultConst.SUCCESS;
	}

	public ResultConst move(SceneObserver userProxy, int sceneId, float x, float y, float z) {
		Scene curScene = userProxy.getCurScene();
		if (curScene == null) {
			LoggerUtil.warnf("User not in scene, userId=%d", userProxy.getUserId());
			return ResultConst.SCENE_NOT_EXIST;
		}
		UserObject userObj = userProxy.getUserObject();
		// A move addressed to a scene other than the current one is refused with SCENE_NOT_FIT.
		if (curScene.getId() != sceneId) {
			LoggerUtil.warnf("Scene not fit, uses's sceneId=%d, but what you wanted is sceneId=%d", curScene.getId(), sceneId);
			return ResultConst.SCENE_NOT_FIT;
		}
		// Only x and z are checked against terrain; y is applied as given.
		if (userProxy.needCheckTerrain() && !curScene.isValid(x, z)) {
			LoggerUtil.warnf("move Position invalid, sceneId=%d, x=%f, z=%f", sceneId, x, z);
			return ResultConst.AXIS_NOT_VALIT;
		}

		userObj.setPosition(false, x, y, z, false);
		return ResultConst.SUCCESS;
	}

	public ResultConst stopMove(SceneObserver userProxy) {
		if (userProxy.getCurScene() == null) {
			LoggerUtil.warn("User not in scene");
			return ResultConst.SCENE_NOT_EXIST;
		}
		UserObject userObj = userProxy.getUserObject();
		userObj.stopMove();
		return ResultConst.SUCCESS;
	}

	public ResultConst handlerGetSceneInfo(SceneObserver userProxy, IParamObject response) {
		Scene scene = userProxy.getCurScene();
		if (scene == null) {
			return ResultConst.NOT_IN_SCENE;
		}
		// The view lookup and the x/y/z written below all read this single copied Position.
		Position position = userProxy.getPosition().copy();
		SceneNotify.buildJoinMsg(scene.getViewObjects(position), scene.getGlobalObjects(), userProxy, scene.getId(), response);
		response.putFloat("x", position.getX());
		response.putFloat("y", position.getY());
		response.putFloat("z", position.getZ());
		response.putInt("sceneDefineId", scene.getDefineId());
		return ResultConst.SUCCESS;
	}

	public ResultConst refreshNpcById(SceneObserver userProxy, int defineId, int taskId, int scriptId, IParamObject response) {
		NpcDefine npcDefine = NpcCatolog.instance.getNpcDefine(defineId);
		if (npcDefine == null) {
			return ResultConst.FAILURE145;
		}
		NpcObject npcObject = null;
		// scriptId is narrowed to short here and below, so out-of-range values wrap: 40000 becomes
		// -25536.
		if (npcDefine.refreshController.canRefresh(new Object[] { userProxy, taskId, (short) scriptId })) {// 满足刷怪条件时才允许添加
			npcObject = npcDefine.createNpcAndJoin(userProxy.getUserId(), new ServerTaskSource(userProxy.asUser(), taskId, (short) scriptId), null);
		}
		// npcId is always written, as 0 when nothing was created, and a refused refresh yields
		// FAILURE148.
		response.putLong("npcId", npcObject == null ? 0 : npcObject.getKeyId());
		return npcObject == null ? ResultConst.FAILURE148:ResultConst.SUCCESS;
	}

	/**
	 * Removal reports SUCCESS even when no NPC matches, so repeating it is harmless.
	 */
	public ResultConst removeUserNpc(SceneObserver userProxy, long npcId) {
		NpcObject npcObject = NpcManager.instance.getNpcById(userProxy.getUserId(), npcId);
		if (npcObject != null) {
			npcObject.leaveScene();
		}
		return ResultConst.SUCCESS;
	}

	public ResultConst npcMove(SceneObserver userProxy, long npcId, int sceneId, float x, float y, float z) {
		NpcObject npcObject = NpcManager.instance.getNpcById(userProxy.getUserId(), npcId);
		if (npcObject == null) {
			return ResultConst.CONTEXT_NOT_EXIST;
		}
		if (npcObject.getCurScene() == null) {
			LoggerUtil.warn("Npc not in scene");
			return ResultConst.SCENE_NOT_EXIST;
		}
		Scene curScene = npcObject.getCurScene();
		if (curScene.getId() != sceneId) {
			LoggerUtil.warnf("Scene not fit, ncp's sceneId=%d, but what you wanted is sceneId=%d", curScene.getId(), sceneId);
			return ResultConst.SCENE_NOT_FIT;
		}
		// Unlike a user move, an NPC move always gets the terrain check, with no needCheckTerrain
		// switch.
		if (!curScene.isValid(x, z)) {
			LoggerUtil.warnf("Position invalid, sceneId=%d, x=%f, z=%f", sceneId, x, z);
			return ResultConst.AXIS_NOT_VALIT;
		}

		npcObject.setPosition(false, x, y, z, false);
		return ResultConst.SUCCESS;
	}

	public ResultConst npcStop(SceneObserver userProxy, long npcId) {
		NpcObject npcObject = NpcManager.instance.getNpcById(userProxy.getUserId(), npcId);
		if (npcObject == null) {
			return ResultConst.CONTEXT_NOT_EXIST;
		}
		if (npcObject.getCurScene() == null) {
			LoggerUtil.warn("User not in scene");
			return ResultConst.SCENE_NOT_EXIST;
		}
		npcObject.stopMove();
		return ResultConst.SUCCESS;
	}

	/**
	 * The variable is stored even if the user is in no scene; viewers are notified only when
	 * storing succeeded and a scene exists, and the notification carries the key.
	 */
	protected ResultConst setVariable(SceneObserver userProxy, String key, String value, boolean fromServer) {
		ResultConst result = userProxy.setVariable(key, value, fromServer);
		Scene scene = userProxy.getCurScene();
		if (result.isSuccess() && scene != null) {
			SceneNotify.notifyUserVariable(fromServer, scene.getViewObjects(userProxy.getPosition()), userProxy.getUserObject(), scene.getId(), key);
		}
		return result;
	}

}
