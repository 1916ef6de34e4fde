/*
 * Runs the damage skill, then interrupts the flow, starts a client wait through SkillTimeoutUtil
 * and notifies clients of battle info. Each wake-up updates clientIds. The step succeeds once no
 * ids remain; otherwise the timer is rescheduled. clientIds and future are instance fields, so
 * this state persists between the execute and awake calls.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime;

import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.NotifyClientBtlInfoEvent;
import com.fenmelor.core.battle.flow.skill.SkillTimeoutUtil;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgExecuteSkill;
import com.fenmelor.core.battle.result.BtlFlowResult;

import io.netty.util.concurrent.Future;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RlDmgExecuteSkill extends RpDmgExecuteSkill{

	private Set<Long> clientIds = new HashSet<Long>();
	private Future<?> future;
	@Override
	protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
		executeDmgSkl(dmgSklFlowContext, false);
		/**
		 * 中断当前流程，转接给客户端
		 */
		dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Interrupt);
		//初始化客户端等待
		this.future = SkillTimeoutUtil.initClientWait(dmgSklFlowContext,clientIds);
		//通知客户端
		dmgSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new NotifyClientBtlInfoEvent());
		return dmgSklFlowContext.getFlowResult();
	}

	@Override
	protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext,ClientAwakeContext clientAwakeContext) {
		if(!SkillTimeoutUtil.onClientAwake(dmgSklFlowContext, clientAwakeContext, clientIds)){
			// A rejected reply from a non-acting player leaves both the status and the timer
			// unchanged.
			return dmgSklFlowContext.getFlowResult();
		}
		//没有待等待的客户端,流程结束
		if(clientIds.isEmpty()){
			dmgSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
			// cancel(false) does not interrupt a timeout handler that is already running.
			if(future!=null && future.isCancellable()){
				future.cancel(false);
				future = null;
			}
		}else{
			// The old timer is cancelled first, so only one timeout stays scheduled.
			if(future!=null&&future.isCancellable()){
				future.cancel(false);
				future = null;
			}
			//如果还有超时,则再次设置定时器，与行为时间无关，只与流程执行时间有关
			future = dmgSklFlowContext.actionContext.turn.getBattle().scheduleTimeoutHandler(Client.TimeOutWaitting,TimeUnit.SECONDS);
		}
		return dmgSklFlowContext.getFlowResult();
	}

}
