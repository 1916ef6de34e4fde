/*
 * Drives one real-time fight against a sequence of right-side opponents, with one wave battle per
 * entry in rights, all sharing a single battle id. prepareFirstBattle or prepareBattle builds the
 * current battle and records which clients must load. tryStartBattle ticks those clients off until
 * all are ready or a scheduled timeout fires, and only then does startBattle hook the wave-end and
 * break listeners and start play. onWaveBattleEnd either prepares the next wave from the finished
 * one or ends the chain. onBattleEnd or onBattleBreak then resets each unfinished client's battle
 * status, dispatches BattleEndPlay and fires the callback at most once.
 */
package com.fenmelor.core.battle.rt;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.CoreLocal;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleBuilder;
import com.fenmelor.core.battle.BattleManager;
import com.fenmelor.core.battle.BattleSceneInfo;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.client.ClientManager;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.BattleEndWaveEvent;
import com.fenmelor.core.battle.rule.BattleRuleType;
import com.fenmelor.core.battle.util.BattleUtil;
import com.fenmelor.core.status.BattleStatusService;
import com.fenmelor.socketserver.event.BasicEventDispatcher;
import com.fenmelor.socketserver.event.BattleEndPlay;
import com.fenmelor.socketserver.user.User;

import io.netty.util.concurrent.Future;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RTBattleTrigger {
	private BattleRuleType battleRuleType;//攻守规则
	private BattleDataSource left;//左阵营数据源
	private List<BattleDataSource> rights;//右阵营数据源
	private BattleSceneInfo sceneInfo;//战斗场景信息
	private boolean isLeftFirst;//是否左方先攻
	private boolean recover;//是否开启恢复模式
	private Object[] extData;
	private int teamId;
	
	/**
	 * Generated once in the constructor and reused by every wave; rightIndex is passed to the
	 * builder alongside it.
	 */
	private int battleId;//当前战斗id
	private int rightIndex;//当前右阵营数据源下标
	private List<Boolean> isWins;//每场战斗是否胜利, 如果为true,表示可以挑战下一个战斗
	private boolean isWin;
	private Battle curBattle;
	/**
	 * User ids still expected to report loading for the current battle; emptied when all have
	 * reported or a timeout forces the start.
	 */
	private Collection<Long> clients;
	/**
	 * The pending forced-start task; it is replaced whenever a client reports ready while others
	 * still load.
	 */
	private Future<?> timeoutFuture;
	private List<Battle> battleHis;

	private RTBattleCallback callback;
    private RTBattleBackCall comeBackCall;

	public RTBattleTrigger(RTBattleCallback callback,
						   BattleRuleType battleRuleType,
						   BattleDataSource left,
						   List<BattleDataSource> rights,
						   boolean isLeftFirst,
						   BattleSceneInfo sceneInfo,
						   boolean recover,
						   Object[] extData,
						   int teamId) {
		this.callback = callback;
		this.battleRuleType = battleRuleType;
		this.left = left;
		this.rights = rights;
		this.isLeftFirst = isLeftFirst;
		this.sceneInfo = sceneInfo;
		this.recover = recover;
		this.extData = extData;
		this.battleId = BattleManager.instance.generateBattleId();

		this.rightIndex = 0;
		this.isWins = new ArrayList<>();
		this.isWin = false;
		this.clients = new HashSet<>();
		this.battleHis = new ArrayList<Battle>();
		this.teamId = teamId;
	}

	/**
	 * Builds the opening wave from fresh unions on both sides. Unlike prepareBattle given a
	 * battle, it copies no clients from an earlier battle and does not call notifyClientInitData.
	 */
	public Battle prepareFirstBattle() {
		BattleDataSource right = this.rights.get(this.rightIndex);
		BattleUnion leftUnion = left.buildFieldUnion(BtlUnionPositon.LEFT);
		BattleUnion rightUnion = right.buildFieldUnion(BtlUnionPositon.RIGHT);
		curBattle = BattleBuilder.instance.buildBattle(BtlFlowType.REALTIME, this.battleRuleType, leftUnion, rightUnion,
				this.isLeftFirst, this.sceneInfo, battleId, rightIndex);
		// step0. 分配比赛的eventLoop
		curBattle.setEventExecutor(BattleManager.instance.nextEventLoop());
		curBattle.setBattleRTTrigger(this);
		BattleManager.instance.onBattleCreate(curBattle);
		this.tryAddClientManager(curBattle, leftUnion, rightUnion);

		return curBattle;
	}

	public Battle prepareBattle(Battle preBattle) {
		BattleDataSource right = this.rights.get(this.rightIndex);
		// After a wave, the left side comes from the finished battle's record, built with the
		// recover flag; with null it is built fresh from the data source.
		BattleUnion leftUnion = preBattle == null
				? left.buildFieldUnion(BtlUnionPositon.LEFT)
				: BattleBuilder.instance.buildUnionByRecord(preBattle, BtlUnionPositon.LEFT, recover);
		BattleUnion rightUnion = right.buildFieldUnion(BtlUnionPositon.RIGHT);
		curBattle = BattleBuilder.instance.buildBattle(BtlFlowType.REALTIME, this.battleRuleType, leftUnion, rightUnion,
				this.isLeftFirst, this.sceneInfo, battleId, rightIndex);
		// step0. 分配比赛的eventLoop
		curBattle.setEventExecutor(BattleManager.instance.nextEventLoop());
		curBattle.setBattleRTTrigger(this);
		BattleManager.instance.onBattleCreate(curBattle);
		if (preBattle != null) {
			// The copy must come before tryAddClientManager, which reads this battle's clients to
			// decide who must load.
			curBattle.getClientManager().copy(preBattle.getClientManager());
		}
		this.tryAddClientManager(curBattle, leftUnion, rightUnion);
		curBattle.notifyClientInitData();
		
		return curBattle;
	}

	private void addViews(Battle curBattle, Battle preBattle) {
		if (preBattle == null) {
			return;
		}
		
		ClientManager curClientManager = curBattle.getClientManager();
		ClientManager preClientManager = preBattle.getClientManager();
		preClientManager.getViews().values().forEach(client -> curClientManager.addViewer(client.getUserId()));
	}

	/**
	 * 客户端准备完毕
	 */
	public void tryStartBattle(long userId) {
		// With no current battle or nobody left to wait for, the report is ignored; a battle whose
		// loading set starts empty begins only through the timeout task.
		if (this.curBattle == null || this.clients.isEmpty()) {
			LoggerUtil.warn("Battle start error!!!");
			return;
		}
		this.clients.remove(userId);
		if (this.clients.isEmpty()) {
			// Every client has reported, so the pending forced start is cancelled before starting
			// directly, which keeps the battle from starting twice.
			if (this.timeoutFuture != null && this.timeoutFuture.isCancellable()) {
				this.timeoutFuture.cancel(false);
			}
			this.startBattle();
		} else {
			// Some clients are still loading, so the old timeout is replaced by one of
			// Client.TimeOutLoadWaitting seconds that restarts on each report. For example, with
			// three clients, after the first report the remaining two get that window counted from
			// now.
			if (this.timeoutFuture != null && this.timeoutFuture.isCancellable()) {
				this.timeoutFuture.cancel(false);
			}
			this.timeoutFuture = this.curBattle.getEventExecutor().schedule(() -> {
				this.clients.clear();
				this.startBattle();
			}, Client.TimeOutLoadWaitting, TimeUnit.SECONDS);
			return;
		}
	}

	/**
	 * 设置客户端现实完动画后的回调
	 */
	public void setComeBackCall(final RTBattleBackCall backCall) {
		this.comeBackCall = backCall;
	}

	/**
	 * 客户端回调
	 */
	public void onBattleComback(User user, IParamObject response) {
		if (this.comeBackCall != null) {
			this.comeBackCall.onBacktoBattle(user, response);
		}
	}

	private void startBattle() {
		LoggerUtil.debugf("Battle start, battleId = %d", curBattle.getId());
		// Listeners are attached to each battle here, so every wave built by prepareBattle gets
		// its own before it starts.
		curBattle.getDispatcher().addEventListener(BattleEventType.BattleEndWave, this::onWaveBattleEnd);
		curBattle.getDispatcher().addEventListener(BattleEventType.BattleBreak, this::onBattleBreak);
		curBattle.start();
	}

	private void tryAddClientManager(Battle battle, BattleUnion left, BattleUnion right) {
		// Only clients whose timeout count is below Client.MaxTimeOutCount are waited for; the
		// rest never hold up the start.
		this.clients.clear();
		battle.getClientManager().getClients().values().forEach(client -> {
			if (client.getTimeoutCount() < Client.MaxTimeOutCount) {
				this.clients.add(client.getUserId());
			}
		});
		// Fallback start after Client.MaxTimeOut_LOAD seconds if not every client reports ready.
		this.timeoutFuture = battle.getEventExecutor().schedule(() -> {
            this.clients.clear();
            this.startBattle();
        }, Client.MaxTimeOut_LOAD, TimeUnit.SECONDS);
	}

	private void onWaveBattleEnd(BattleEvent event) {
		// Cleared first, so a break arriving between waves is rejected by
		// onBattleBreak(BattleEvent) until prepareBattle sets the next battle.
		this.curBattle = null;
		Battle preBattle = ((BattleEndWaveEvent)event).battle;
		battleHis.add(preBattle);
		boolean curResult = BattleUtil.isWin(preBattle);
		this.isWins.add(curResult);

		// 本场输了或没有下一场时，整场战斗结束
		rightIndex++;
		if (rightIndex >= rights.size() || !curResult) {
			this.isWin = curResult;
			BattleManager.instance.onBattlesEnd(preBattle);
			this.onBattleEnd();
			return;
		}
		prepareBattle(preBattle);
	}
	
	private void onBattleBreak(BattleEvent event) {
		if (this.curBattle != null) {
			this.onBattleBreak();
		} else {
			LoggerUtil.info("battle has end, can not break!!");
		}
		
	}

	/**
	 * 一场比赛结束
	 */
	private void onBattleEnd() {
		// The outcome is read from the last recorded wave, which onWaveBattleEnd has just
		// appended.
		Battle lastBattle = this.battleHis.get(this.battleHis.size() - 1);

		ClientManager clientManager = lastBattle.getClientManager();
		for (Client client : clientManager.getClients().values()) {
			// Clients already marked as ended are skipped; the others get their battle status
			// reset and a BattleEndPlay event.
			if (client.isHasEnd()) {
				continue;
			}
			long userId = client.getUserId();
			User user = CoreLocal.instance().getUserNotNull(userId);
			BattleStatusService.instance.resetBattleStatus(user);
			BasicEventDispatcher.instance.dispatchEvent(
					new BattleEndPlay(user, lastBattle, lastBattle.getId(), lastBattle.getBattleRuleType().getType()));
		}
		
		if (this.callback != null) {
			this.callback.onBattleEnd(new RTBattleContext(this.battleRuleType,
					this.battleHis,
					this.isWins,
					this.isWin ? BtlResultStatus.WIN : BtlResultStatus.LOSS,
					this.extData,
					this.teamId)
			);
			// Nulling the callback makes it fire at most once, even if both the end path and the
			// break path run.
			this.callback = null;
		}
	}

	/**
	 * 比赛终止
	 */
	private void onBattleBreak() {
		Battle curBattle = this.curBattle;
		// The current battle is ended first and its result marked BREAK; the context carries only
		// the waves finished before it, since this battle is never added to battleHis.
		curBattle.onBattleEnd();
		curBattle.getResult().setResultStatus(BtlResultStatus.BREAK);
		if (this.callback != null) {
			this.callback.onBattleEnd(new RTBattleContext(this.battleRuleType,
					this.battleHis,
					this.isWins,
					BtlResultStatus.BREAK,
					this.extData,
					this.teamId)
			);
			this.callback = null;
		}

		ClientManager clientManager = curBattle.getClientManager();
		for (Client client : clientManager.getClients().values()) {
			if (client.isHasEnd()) {
				continue;
			}
			long userId = client.getUserId();
			User user = CoreLocal.instance().getUserNotNull(userId);
			BattleStatusService.instance.resetBattleStatus(user);
			BasicEventDispatcher.instance.dispatchEvent(
					new BattleEndPlay(user, curBattle, curBattle.getId(), curBattle.getBattleRuleType().getType()));
		}
	}

}
