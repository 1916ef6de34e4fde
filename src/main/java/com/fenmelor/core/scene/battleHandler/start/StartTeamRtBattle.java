/*
 * Starts a team real-time battle against a scene NPC and later hands its end to the team end
 * handler. handlerStartBattle looks up the NPC config, claims the team battle status for every
 * member including the requester, and runs server-side or client-side start checks. On failure it
 * replies with the error status. On success it builds the team side and one monster side per
 * configured wave, runs the NPC's battle limits, and starts the battle with
 * onTeamRealTimeBattleEnd as its end callback. It then sends the battle and NPC stats to all
 * members.
 */
package com.fenmelor.core.scene.battleHandler.start;

import com.baitian.mobileserver.logger.ServerLogger;
import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.response.ResponseHeader;
import com.baitian.mobileserver.service.ServerService;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.CoreExtension;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleSceneInfo;
import com.fenmelor.core.battle.BattleService;
import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.datasource.Source4Monst;
import com.fenmelor.core.battle.rt.RTBattleContext;
import com.fenmelor.core.battle.rule.BattleTypeEnum;
import com.fenmelor.core.local.scene.SceneLocal;
import com.fenmelor.core.scene.BattleHandler;
import com.fenmelor.core.scene.Scene;
import com.fenmelor.core.scene.SceneManager;
import com.fenmelor.core.scene.SceneUtil;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.battleHandler.end.EndHandler;
import com.fenmelor.core.scene.battleHandler.end.EndTeamRtBattle;
import com.fenmelor.core.scene.observer.SceneObserver;
import com.fenmelor.core.scene.refresh.NpcCatolog;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;
import com.fenmelor.core.scene.refresh.TriggerFrom;
import com.fenmelor.core.scene.refresh.battle.BattleLimit;
import com.fenmelor.core.scene.refresh.battle.LimitContextBefore;
import com.fenmelor.core.scene.sceneobject.base.SceneObject;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;
import com.fenmelor.core.scene.sceneobject.monst.NpcObject;
import com.fenmelor.core.status.BattleStatus;
import com.fenmelor.core.status.BattleStatusService;
import com.fenmelor.socketserver.user.User;

import java.util.ArrayList;
import java.util.List;

public class StartTeamRtBattle implements StartHandler {

	@Override
	public void handlerStartBattle(ResponseHeader header, SceneObserver userProxy,
			int btlNpcId, long npcId) {

		// May be null for an unknown btlNpcId; the first branch below catches that before any
		// field of it is read.
		SceneMonstDefine battleNpcDefine = NpcCatolog.instance
				.getBattleNpcDefine(btlNpcId);

		// 检查队员战斗状态
		List<User> battleUsers = CoreLocal.instance()
				.getTeamMembersCopyIncludeSelf(userProxy.asUser());

		ResultConst result;

		// The team status is claimed before the start checks run, so a check that fails afterwards
		// leaves statuses that the failure branch below must reset.
		if (battleNpcDefine == null) {
			// 配置数据不存在
			result = ResultConst.NOT_EXIST_SCENE_CONFIG;
		} else if (!BattleStatusService.instance.setMultiStatusIfIdle(battleUsers,
				BattleStatus.TeamDefaultBattle)) {
			result = ResultConst.IN_OTHER_BATTLE;
		} else {

			// Server-triggered NPCs get only the NPC check. Client-triggered NPCs must first pass
			// canMultiStartBattle for every member, and only then the NPC check, so the first
			// failing result is the one reported.
			if (battleNpcDefine.from.equals(TriggerFrom.Server)) {
				result = BattleHandler.instance.canStartServerTeamBtlNpc(
						userProxy, npcId);
			} else {
				result = BattleStatusService.instance.canMultiStartBattle(battleUsers);
				if (result.isSuccess()) {
					result = BattleHandler.instance.canStartClientTeamBtlNpc(
							userProxy, battleNpcDefine, npcId);
				}
			}
		}

		// The same status id is sent on both paths: with no body to the requester alone on
		// failure, or with the battle data to all members on success.
		header.status = result.getId();

		// A missing config or IN_OTHER_BATTLE means this call set no status, so the current statuses
		// belong to another battle and are left untouched.
		if (!result.isSuccess()) {
			// 检测参数错误
			if (battleNpcDefine != null && !result.equals(ResultConst.IN_OTHER_BATTLE)) {
				// 在战斗中不能修改状态
				BattleStatusService.instance.resetMultiBattleStatus(battleUsers);
			}
			ServerService.sendResponse(userProxy.asUser(), header, null);
			return;
		}
		
		// This team id is passed to startMultiRealTimeBattle and comes back to the end callback as
		// context.teamId.
		int teamId = CoreLocal.instance().getTeamId(userProxy.asUser());

		// 开始战斗
		BattleDataSource left = CoreLocal.instance().genTeamBattleDataSource(teamId,false);
		List<BattleDataSource> rights = new ArrayList<BattleDataSource>();
		Scene scene = userProxy.getCurScene();
		
		// The NPC's battle object supplies the challenge, win, level and key values sent to
		// clients, and is passed on to the end callback.
		SceneObject sceObj = scene.getSceneObject(npcId);
		NpcObject npc = (NpcObject)sceObj;
		MonstObject npcBtlContext = npc
				.getBattleObject();
		
		//按队伍平均等级创建怪物
		int averageLevel = SceneUtil.getTeamAverageLevel(userProxy);
		// Each wave id gets its own monster source at the team's average level. For example,
		// waveIds {a, b} with an average level of 30 give two right sides, both at level 30.
		for(int monstWaveId : battleNpcDefine.sceneInfo.waveIds){
			Source4Monst right = new Source4Monst(monstWaveId, averageLevel);
			ServerLogger.info("\u602a\u7269\u7b49\u7ea7\uff1a"+averageLevel);
			rights.add(right);
		}
		ServerLogger.info("\u521b\u5efa\u5b9e\u65f6\u6218\u6597\u602a\u7269");
		
		LimitContextBefore beforeContext = new LimitContextBefore(
				userProxy, left, rights, new Object[]{npc});
		// Each limit's beforeBattle runs in list order on both sides and the npc before the sides
		// are handed to the battle.
		for (BattleLimit battleLimit : battleNpcDefine.battleLimits) {
			battleLimit.beforeBattle(beforeContext);
		}

		
		// onTeamRealTimeBattleEnd reads this array by index and casts each slot: [0] npcId as
		// long, [1] userId as long, [2] dropIds as int[], [3] the MonstObject. Changing the order
		// or the types breaks those casts.
		Object [] extData = new Object[]{npcId,userProxy.getUserId(),battleNpcDefine.dropIds,npcBtlContext};
		
		BattleSceneInfo sceneInfo = SceneManager.instance.filterSceneObjectBattleScene(userProxy,
				battleNpcDefine.sceneInfo);
		
		// The end callback, extData and teamId given here are what the battle later passes back in
		// its RTBattleContext.
		Battle battle = BattleService.instance.startMultiRealTimeBattle(
				this::onTeamRealTimeBattleEnd, BattleTypeEnum.MONST_SERVER_TEAM_REALTIME,
				left, rights, true, sceneInfo,false,extData,teamId);
		
		//设置实时战斗的中途接入回调函数
		battle.getBattleRTTrigger().setComeBackCall((user,param)->{
			// Client-triggered NPCs report -1 as the npc id. This matches the start response,
			// which adds npcId only for server-triggered NPCs.
			long tempNpcId = -1L;
			if(battleNpcDefine.from.equals(TriggerFrom.Server)){
				tempNpcId = npcId;
			}
			// The counts are read when a user comes back, not at start, so a rejoining player sees
			// the current values.
			int tempChallengeCount = npcBtlContext.getChallengeCount();
			int tempWinCount = npcBtlContext.getDeadFightCount();
			// Layout is btlNpcId#npcId#challengeCount#winCount#level#key, for example
			// "5#-1#3#1#20#1001" for a client-triggered NPC.
			String extInfo = String.format("%d#%d#%d#%d#%d#%d", btlNpcId, tempNpcId,
					tempChallengeCount, tempWinCount, npcBtlContext.getBattleNpcLv(),
					npcBtlContext.getKey());
			param.putString("extInfo", extInfo);
		});

		// 构建返回数据
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putParamObj("battleResult", battle.toParamObject());

		//特殊数据处理
		//玩家获取信息
		param.putInt("btlNpcId", btlNpcId);
		// These are the same values the rejoin callback packs into extInfo, sent here as separate
		// fields.
		param.putInt("challengeCount", npcBtlContext.getChallengeCount());
		param.putInt("winCount", npcBtlContext.getDeadFightCount());
		param.putInt("level", npcBtlContext.getBattleNpcLv());
		param.putInt("monstId", npcBtlContext.getKey());
		
		if(battleNpcDefine.from.equals(TriggerFrom.Server)){
			param.putLong("npcId", npcId);
		}

		// Goes to every member of battleUsers, the team list including the requester, not only to
		// the caller.
		ServerService.sendResponse(battleUsers, header, param);

	}

	
	/**
	 * Unpacks the extData written at start and rebuilds the participant list from the battle's
	 * clients. It then sends a success END_TEAM_RT_BATTLE header and the battle history to the
	 * TeamRT end handler.
	 */
	private void onTeamRealTimeBattleEnd(RTBattleContext context){
		long npcId = (long) context.extData[0];
		long userId = (long) context.extData[1];
		int [] dropIds = (int[]) context.extData[2];
		MonstObject monstObject = (MonstObject) context.extData[3];
		
		// userId is the player who started the battle; only that player's scene proxy goes to the
		// end handler.
		User user = CoreLocal.instance().getUserNotNull(userId);
		
		EndHandler endHandler = SceneBattleFactory
				.getEndHandler(SceneBattleFactory.SceneBattleType.TeamRT);

		SceneObserver userProxy = SceneLocal.instance()
				.getUserSceneProxy(user);
		
		ResponseHeader header = new ResponseHeader(CoreExtension.EXTENSION,
				CoreExtension.END_TEAM_RT_BATTLE, (byte) 0, ResultConst.SUCCESS.getId());
		
		// Only the first battle in the history is used to find the participants.
		Battle battle = context.battleHis.get(0);
		
		// Participants come from the battle's clients at end time, not from the team list captured
		// at start.
		List<User> battleUsers = new ArrayList<User>();
		for(Client client : battle.getClientManager()
				.getClients().values()){
			User battleUser = CoreLocal.instance().getUserNotNull(
					client.getUserId());
			battleUsers.add(battleUser);
		}
		
		EndTeamRtBattle.EndTeamRtContext endContext = new EndTeamRtBattle.EndTeamRtContext(
				SceneBattleFactory.SceneBattleType.TeamRT, npcId, monstObject, context.battleHis,
				battleUsers, context.result, dropIds, context.teamId);
		
		endHandler.handlerEndBattle(header, userProxy, endContext);
		
	}
}
