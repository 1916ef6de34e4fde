package com.fenmelor.ext.battle;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.baitian.mobileserver.request.RequestHeader;
import com.baitian.mobileserver.response.ResponseHeader;
import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleManager;
import com.fenmelor.core.status.BattleStatusService;
import com.fenmelor.core.status.Status;
import com.fenmelor.socketserver.extension.Command;
import com.fenmelor.socketserver.extension.ExtensionParent;
import com.fenmelor.socketserver.user.User;

import io.netty.channel.EventLoop;

import java.util.function.BiFunction;

/**
 * The battle commands (extension 21): the in-battle requests of BattleManager. The user's battle is
 * the one their battle status points to; a realtime battle's requests run on the battle's own event
 * loop, where its flow and timeouts run. The server pushes on this extension too: 0 the battle
 * steps, 4 the next wave.
 */
public class BattleExtension extends ExtensionParent {

	public static final byte EXTENSION = 0x15;

	public static final byte NOTIFY_BATTLE_INFO = 0x00;
	public static final byte RL_BATTLE_READY = 0x01;
	public static final byte USE_SKILL = 0x02;
	public static final byte USE_PET_SKILL = 0x03;
	public static final byte NOTIFY_INIT_DATA = 0x04;
	public static final byte RL_BATTLE_SET_AUTO = 0x05;
	public static final byte ACTION_END = 0x06;
	public static final byte SKIP_BATTLE = 0x07;
	public static final byte BACK_TO_RL_BATTLE = 0x08;
	public static final byte VIEW_BATTLE = 0x09;
	public static final byte END_VIEW_BATTLE = 0x0A;
	public static final byte END_PLAYER_BATTLE = 0x0B;

	@Command(RL_BATTLE_READY)
	public void handlerRlBattleReady(RequestHeader rh, IParamObject params, User user) {
		onUserBattle(rh, user, (battle, response) -> BattleManager.instance.handlerRlBattleReady(user, battle));
	}

	@Command(USE_SKILL)
	public void handlerUseSkill(RequestHeader rh, IParamObject params, User user) {
		int skillId = params.getInt("skillId");
		onUserBattle(rh, user, (battle, response) -> BattleManager.instance.handlerUseSkill(user, battle, skillId));
	}

	@Command(USE_PET_SKILL)
	public void handlerUsePetSkill(RequestHeader rh, IParamObject params, User user) {
		int skillId = params.getInt("skillId");
		onUserBattle(rh, user, (battle, response) -> BattleManager.instance.handlerUsePetSkill(user, battle, skillId));
	}

	@Command(RL_BATTLE_SET_AUTO)
	public void handlerRlBattleSetAuto(RequestHeader rh, IParamObject params, User user) {
		boolean isAuto = params.getBool("isAuto");
		onUserBattle(rh, user, (battle, response) -> BattleManager.instance.handlerRlBattleSetAuto(user, battle, isAuto));
	}

	@Command(ACTION_END)
	public void handlerActionEnd(RequestHeader rh, IParamObject params, User user) {
		int turnId = params.getInt("turnId");
		int actId = params.getInt("actId");
		onUserBattle(rh, user, (battle, response) -> BattleManager.instance.handlerActionEnd(user, battle, turnId, actId));
	}

	@Command(SKIP_BATTLE)
	public void handlerSkipBattle(RequestHeader rh, IParamObject params, User user) {
		onUserBattle(rh, user, (battle, response) -> BattleManager.instance.handlerSkipBattle(user, battle, response));
	}

	@Command(BACK_TO_RL_BATTLE)
	public void handlerBackToRlBattle(RequestHeader rh, IParamObject params, User user) {
		BattleManager.instance.handlerBackToRlBattle(user, buildHeader(rh));
	}

	@Command(VIEW_BATTLE)
	public void handlerViewBattle(RequestHeader rh, IParamObject params, User user) {
		BattleManager.instance.handlerViewBattle(user, params.getLong("targetId"), buildHeader(rh));
	}

	@Command(END_VIEW_BATTLE)
	public void handlerEndViewBattle(RequestHeader rh, IParamObject params, User user) {
		BattleManager.instance.handlerEndViewBattle(user, params.getLong("targetId"), buildHeader(rh));
	}

	/**
	 * The client has played a report or client battle to its end: its battle status goes back to
	 * idle (a realtime battle ends on the server).
	 */
	@Command(END_PLAYER_BATTLE)
	public void handlerEndPlayerBattle(RequestHeader rh, IParamObject params, User user) {
		BattleManager.instance.handlerEndPlayerBattle(user);
		sendResponse(buildHeader(rh), null, user);
	}

	private ResponseHeader buildHeader(RequestHeader rh) {
		return new ResponseHeader(rh.extensionId, rh.cmd, (byte) 0, ResultConst.SUCCESS.getId());
	}

	/**
	 * Runs handler on the user's current battle and answers with its result and the response it
	 * filled; CAN_NOT_FIND_BATTLE when the status names no live battle.
	 */
	private void onUserBattle(RequestHeader rh, User user, BiFunction<Battle, IParamObject, ResultConst> handler) {
		ResponseHeader header = buildHeader(rh);
		Status status = BattleStatusService.instance.getBattleStatusNotNull(user);
		Battle battle = status.inBattle() ? BattleManager.instance.getBattle(status.getBattleId(), status.getBattleOrder()) : null;
		if (battle == null) {
			header.status = ResultConst.CAN_NOT_FIND_BATTLE.getId();
			sendResponse(header, null, user);
			return;
		}
		Runnable task = () -> {
			IParamObject response = ParamObjectBuilderHelper.build();
			header.status = handler.apply(battle, response).getId();
			sendResponse(header, response, user);
		};
		EventLoop eventLoop = battle.getEventExecutor();
		if (eventLoop == null) {
			task.run();
		} else {
			eventLoop.execute(task);
		}
	}
}
