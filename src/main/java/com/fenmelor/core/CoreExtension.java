/*
 * Handles the client commands for scenes, NPCs and battles, routing each one to the scene, battle
 * or service singletons. Most handlers first get the user's SceneObserver from SceneLocal, read
 * request values by key, and pass them on. They then usually answer with the returned ResultConst
 * id. Handlers that can change the user's scene or position capture the scene and a position copy
 * before delegating, so that SceneLocal.onUserUpdatePosition can compare old and new state. The
 * battle start and end handlers build a SUCCESS header up front and hand it to BattleHandler.
 * Startup reloads CoreResourceManager, and shutdown writes NPC state back to the database.
 */
package com.fenmelor.core;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.request.RequestHeader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.config.CoreResourceManager;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneHandler;
import com.fenmelor.core.scene.SceneManager;
import com.fenmelor.core.scene.SceneNotify;
import com.fenmelor.core.scene.SceneService;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.battleHandler.end.EndBaseContext;
import com.fenmelor.core.scene.geography.Position;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.sceneobject.monst.NpcManager;
import com.fenmelor.socketserver.extension.Command;
import com.fenmelor.socketserver.extension.ExtensionParent;
import com.fenmelor.socketserver.user.User;

public class CoreExtension extends ExtensionParent {

	public static final byte EXTENSION = 0x03;

	public static final byte JOIN_SCENE = 0x01;
	public static final byte LEAVE_SCENE = 0x02;
	public static final byte MOVE = 0x03;
	public static final byte NOTIFY_JOIN_SCENE = 0x04;
	public static final byte NOTIFY_LEAVE_SCENE = 0x05;
	public static final byte NOTIFY_MOVE = 0x06;
	public static final byte STOP_MOVE = 0x07;
	public static final byte NOTIFY_STOP_MOVE = 0x08;
	public static final byte REFRESH_NPC = 0x09;
	public static final byte REMOVE_NPC = 0x0A;
	public static final byte CHANGE_VARIABLE = 0x0B;
	public static final byte NOTIFY_VARIABLE = 0x0C;
	public static final byte NPC_MOVE = 0x0D;
	public static final byte NPC_STOP = 0x0E;
	public static final byte REFRESH_BATTLE_NPC = 0x0F;
	public static final byte BATTLE_NPC_INFOS = 0x13;
	public static final byte NOTIFY_BATTLE_NPC_INFOS = 0x14;
	public static final byte NOTIFY_BATTLE_NPC_REMOVE = 0x15;
	public static final byte NOTIFY_CHARACTER_CHANGE = 0x1c;

	public static final byte START_CLIENT_BATTLE = 0x10;
	public static final byte END_CLIENT_BATTLE = 0x11;
	public static final byte START_SERVER_RT_BATTLE = 0x16;
	public static final byte END_SERVER_RT_BATTLE = 0x17;
	public static final byte START_SERVER_RP_BATTLE = 0x18;

	public static final byte START_TEAM_RT_BATTLE = 0x19;
	public static final byte END_TEAM_RT_BATTLE = 0x1A;
	public static final byte START_TEAM_RP_BATTLE = 0x1B;

	public static final byte IF_NPC_EXIST = 0x1D;

	public static final byte SELF_JOIN_SCENE = 0x1E;

	public static final byte JUMP = 0x1F;
	public static final byte SCENE_OBJ_INFO = 0x20;

	public static final byte JOIN_CLIENT_SCENE = 0x21;

	@Override
	protected void onInit() {
		super.onInit();
		// Runs after the parent initialisation so that the scene and battle handlers below have
		// their configuration loaded.
		CoreResourceManager.instance.reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after the parent teardown, so NPC state is persisted as the last step.
		NpcManager.instance.writeBackToDb();
	}

	@Override
	public boolean beforeRequest(RequestHeader requestHeader,
			IParamObject params, User user) {
		// Accepts every request without checking it.
		return true;
	}

	@Command(JOIN_SCENE)
	public void handlerJoinScene(RequestHeader rh, IParamObject params,
			User user) {
		int sceneId = params.getInt("sceneDefineId");
		float x = params.getFloat("x");
		float y = params.getFloat("y");
		float z = params.getFloat("z");
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		Scene fromScene = obs.getCurScene();
		// Captured before joinScene runs, so the later notification gets the pre-join scene and
		// position.
		Position fromPo = obs.getPosition().copy();
		IParamObject outParam = ParamObjectBuilderHelper.build();
		// Re-joining the scene the user is already in. In the world-boss scene the client's
		// coordinates are echoed back unchanged and joinScene is skipped. In any other scene the
		// client's x and z are replaced by the server's current position.
		if (fromScene != null && fromScene.getId() == sceneId) {
			if (sceneId == CoreLocal.instance().getWorldBossSceneId()) {// 世界Boss场景，位置不变，客户端自己修正
				// pullbackPosition gets the client's coordinates and the output object before the
				// response is sent.
				SceneNotify.pullbackPosition(user, sceneId, x, y, z, outParam);
				ResponseHeader responseHeader = new ResponseHeader(
						rh.extensionId, rh.cmd, (byte) 0,
						ResultConst.SUCCESS.getId());
				outParam.putFloat("x", x);
				outParam.putFloat("y", y);
				outParam.putFloat("z", z);
				sendResponse(responseHeader, outParam, user);
				// 通知进场景
				SceneLocal.instance().onUserUpdatePosition(fromScene, fromPo,
						obs, false);
				return;
			}
			// Only x and z are overridden; y stays as requested. For example, a user at (10, 0,
			// 20) in scene 5 who asks to join scene 5 at (99, 1, 99) reaches joinScene with (10,
			// 1, 20).
			x = fromPo.getX();
			z = fromPo.getZ();
		}
		ResultConst code = SceneHandler.instance.joinScene(obs, sceneId, x, y,
				z, outParam);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		// On failure, the response still carries the coordinates that were passed to joinScene. On
		// success, x and z come from the observer's position after the join, while y is still the
		// requested one.
		if (!code.isSuccess()) {
			SceneNotify.buildNullJoinMsg(0, outParam);
		} else {
			x = obs.getPosition().getX();
			z = obs.getPosition().getZ();
		}
		outParam.putFloat("x", x);
		outParam.putFloat("y", y);
		outParam.putFloat("z", z);
		sendResponse(responseHeader, outParam, user);
		// The notification is sent only after the response, and only on success, using the
		// snapshot from before the join.
		if (code.isSuccess()) {
			// 通知进场景
			SceneLocal.instance().onUserUpdatePosition(fromScene, fromPo, obs,
					false);
		}
	}

	@Command(LEAVE_SCENE)
	public void handlerLeaveScene(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		Scene fromScene = obs.getCurScene();
		Position fromPo = obs.getPosition().copy();
		// The response and the leave notification are both sent whatever code leaveScene returns.
		ResultConst code = SceneHandler.instance.leaveScene(obs);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, ParamObjectBuilderHelper.build(), user);
		// 通知离开场景
		SceneLocal.instance().onUserUpdatePosition(fromScene, fromPo, obs,
				false);
	}

	@Command(MOVE)
	public void handlerMove(RequestHeader rh, IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		// 不是队长不能移动
		if (obs.isTeamOnline() && !obs.isTeamLeader()) {
			ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
					rh.cmd, (byte) 0,
					ResultConst.TEAM_STATUS_FOLLOW.getId());
			sendResponse(responseHeader, null, user);
			return;
		}
		Scene fromScene = obs.getCurScene();
		Position fromPo = obs.getPosition().copy();
		int sceneId = params.getInt("sceneId");
		float x = params.getFloat("x");
		float y = params.getFloat("y");
		float z = params.getFloat("z");

		// No response is sent for MOVE on either result; only a successful move triggers the
		// position notification.
		ResultConst code = SceneHandler.instance.move(obs, sceneId, x, y, z);
		if (code.isSuccess()) {
			// 切换场景或位置移动
			SceneLocal.instance().onUserUpdatePosition(fromScene, fromPo, obs,
					false);
		}
	}

	@Command(STOP_MOVE)
	public void handlerStopMove(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		// No response is sent for STOP_MOVE.
		SceneHandler.instance.stopMove(obs);
	}

	@Command(REFRESH_NPC)
	public void handlerRefreshNpcById(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		int defineId = params.getInt("defineId");
		int taskId = params.getInt("taskId");
		int scriptId = params.getInt("scriptId");
		IParamObject outParam = ParamObjectBuilderHelper.build();
		// SceneHandler fills outParam, and that object is sent back whatever the code is.
		ResultConst code = SceneHandler.instance.refreshNpcById(obs, defineId,
				taskId, scriptId, outParam);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, outParam, user);
	}

	@Command(REMOVE_NPC)
	public void handlerRemoveUserNpc(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		long npcId = params.getLong("npcId");
		ResultConst code = SceneHandler.instance.removeUserNpc(obs, npcId);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, ParamObjectBuilderHelper.build(), user);
	}

	@Command(NPC_MOVE)
	public void handlerNpcMove(RequestHeader rh, IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		long npcId = params.getLong("npcId");
		int sceneDefineId = params.getInt("sceneId");
		float x = params.getFloat("x");
		float y = params.getFloat("y");
		float z = params.getFloat("z");
		ResultConst code = SceneHandler.instance.npcMove(obs, npcId,
				sceneDefineId, x, y, z);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, ParamObjectBuilderHelper.build(), user);
	}

	@Command(NPC_STOP)
	public void handlerNpcStop(RequestHeader rh, IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);
		long npcId = params.getLong("npcId");
		ResultConst code = SceneHandler.instance.npcStop(obs, npcId);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, ParamObjectBuilderHelper.build(), user);
	}

	@Command(CHANGE_VARIABLE)
	public void handlerChangeVariable(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		String key = params.getString("key");
		String value = params.getString("value");

		// The final false goes to setVariable unchanged. The response echoes only the key, not the
		// value.
		ResultConst code = SceneService.instance.setVariable(obs, key, value,
				false);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		IParamObject outParam = ParamObjectBuilderHelper.build();
		outParam.putString("key", key);
		sendResponse(responseHeader, outParam, user);
	}

	@Command(REFRESH_BATTLE_NPC)
	public void handlerRefreshBattleNpc(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		int btlNpcId = params.getInt("btlNpcId");
		IParamObject outParam = ParamObjectBuilderHelper.build();
		// Like BATTLE_NPC_INFOS below, BattleHandler writes its result into outParam, which is
		// then sent with the returned code.
		ResultConst code = BattleHandler.instance.refreshBattleNpc(obs,
				btlNpcId, outParam);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, outParam, user);
	}

	@Command(BATTLE_NPC_INFOS)
	public void handlerGetBattleNpcInfos(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		IParamObject outParam = ParamObjectBuilderHelper.build();
		ResultConst code = BattleHandler.instance.handlerGetBattleNpcInfos(obs,
				outParam);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, outParam, user);
	}

	@Command(START_CLIENT_BATTLE)
	public void handlerStartSceneClientBattle(RequestHeader rh,
			IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		int btlNpcId = params.getInt("btlNpcId");
		long npcId = params.getLong("npcId");

		// The header is built with SUCCESS before the battle is attempted. BattleHandler receives
		// it instead of this handler sending a response.
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		BattleHandler.instance.handlerStartBattle(responseHeader, obs, btlNpcId,
				npcId, SceneBattleFactory.SceneBattleType.Client);
	}

	@Command(END_CLIENT_BATTLE)
	public void handlerEndSceneClientBattle(RequestHeader rh,
			IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		long npcId = params.getLong("npcId");
		// isWin is mapped to BtlResultStatus.WIN or LOSS, and the existing battle context is
		// looked up by the user and npcId.
		boolean isWin = params.getBool("isWin");

		EndBaseContext endContext = new EndBaseContext(SceneBattleFactory.SceneBattleType.Client,
				npcId, BattleHandler.instance.getUserBtlContext(obs.asUser(), npcId), isWin ? BtlResultStatus.WIN : BtlResultStatus.LOSS,
				1000);

		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		BattleHandler.instance.handlerEndBattle(responseHeader, obs, endContext);
	}

	// 有效的npc场景战斗
	@Command(START_SERVER_RT_BATTLE)
	public void handlerSceneStartServerRlBattle(RequestHeader rh,
			IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		int btlNpcId = params.getInt("btlNpcId");
		long npcId = params.getLong("npcId");

		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		// The four start handlers are identical apart from the SceneBattleType: Client, ServerRT,
		// ServerRP, TeamRT or TeamRP.
		BattleHandler.instance.handlerStartBattle(responseHeader, obs, btlNpcId,
				npcId, SceneBattleFactory.SceneBattleType.ServerRT);
	}

	// 服务器推导出结果的npc场景战斗
	@Command(START_SERVER_RP_BATTLE)
	public void handlerStartServerRpBattleNpc(RequestHeader rh,
			IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		int btlNpcId = params.getInt("btlNpcId");
		long npcId = params.getLong("npcId");

		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		BattleHandler.instance.handlerStartBattle(responseHeader, obs, btlNpcId,
				npcId, SceneBattleFactory.SceneBattleType.ServerRP);
	}

	// 有效的npc场景多人战斗
	@Command(START_TEAM_RT_BATTLE)
	public void handlerSceneStartTeamRlBattle(RequestHeader rh,
			IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		int btlNpcId = params.getInt("btlNpcId");
		long npcId = params.getLong("npcId");

		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		BattleHandler.instance.handlerStartBattle(responseHeader, obs, btlNpcId,
				npcId, SceneBattleFactory.SceneBattleType.TeamRT);
	}

	// 服务器推导出结果的npc场景多人战斗
	@Command(START_TEAM_RP_BATTLE)
	public void handlerSceneStartTeamRpBattle(RequestHeader rh,
			IParamObject params, User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		int btlNpcId = params.getInt("btlNpcId");
		long npcId = params.getLong("npcId");

		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		BattleHandler.instance.handlerStartBattle(responseHeader, obs, btlNpcId,
				npcId, SceneBattleFactory.SceneBattleType.TeamRP);
	}

	@Command(IF_NPC_EXIST)
	public void handlerIfNpcExist(RequestHeader rh, IParamObject params,
			User user) {
		int sceneId = params.getInt("sceneId");
		long npcId = params.getLong("npcId");

		// No observer is needed here; the scene is looked up directly by the requested id.
		Scene scene = SceneManager.instance.getScene(sceneId);

		IParamObject outParam = ParamObjectBuilderHelper.build();
		// The result is false if the scene id is unknown or the object is not in that scene. The
		// header is always SUCCESS.
		outParam.putBool("exist", scene != null && scene.getSceneObject(npcId) != null);

		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		sendResponse(responseHeader, outParam, user);
	}

	@Command(SCENE_OBJ_INFO)
	public void handlerGetSceneInfo(RequestHeader rh, IParamObject params,
			User user) {
		SceneObserver obs = SceneLocal.instance().getUserSceneProxy(user);

		IParamObject outParam = ParamObjectBuilderHelper.build();
		ResultConst code = SceneHandler.instance.handlerGetSceneInfo(obs,
				outParam);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, code.getId());
		sendResponse(responseHeader, outParam, user);
	}

	@Command(JUMP)
	public void handlerJump(RequestHeader rh, IParamObject params, User user) {
	}

	@Command(JOIN_CLIENT_SCENE)
	public void handlerJoinClientScene(RequestHeader rh, IParamObject params,
			User user) {
		// The response is always SUCCESS, because joinClientScene returns no result to check.
		SceneService.instance.joinClientScene(user);
		ResponseHeader responseHeader = new ResponseHeader(rh.extensionId,
				rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
		sendResponse(responseHeader, ParamObjectBuilderHelper.build(), user);
	}
}
