/*
 * Runs the counter heal in realtime mode, then pauses the flow until clients respond. Execute
 * applies the heal through the inherited counter logic. It then starts a client wait, which fills
 * the shared clientIds set and returns a timeout future, marks the action Interrupt and notifies
 * clients. Each later awake goes through SkillTimeoutUtil. Once that reports a handled response,
 * the step either succeeds because no ids are left or restarts the timeout.
 */
package com.fenmelor.core.battle.flow.skill.heal.realtime.counter;

import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.NotifyClientBtlInfoEvent;
import com.fenmelor.core.battle.flow.skill.SkillTimeoutUtil;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.report.counter.RpHealCntExeuteSkill;
import com.fenmelor.core.battle.result.BtlFlowResult;

import io.netty.util.concurrent.Future;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RlHealCntExeuteSkill extends RpHealCntExeuteSkill
{
	/**
	 * Holds the clients still being waited on; it is filled by initClientWait and checked in
	 * __awake, so it is state carried between the two calls.
	 */
	private Set<Long> clientIds = new HashSet<Long>();
	private Future<?> future;

	@Override
	protected BtlFlowResult __execute(HealSklFlowContext healSklFlowContext)
	{
		executeHealSkl(healSklFlowContext, true);
		future = SkillTimeoutUtil.initClientWait(healSklFlowContext, clientIds);
		// Interrupt is set after the heal, so this step stops here and continues only through
		// __awake.
		healSklFlowContext.actionContext.setFlowResult(BtlFlowExecStatus.Interrupt);
		// 通知客户端
		healSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new NotifyClientBtlInfoEvent());

		return healSklFlowContext.actionContext.getFlowResult();
	}

	@Override
	protected BtlFlowResult __awake(HealSklFlowContext healSklFlowContext, ClientAwakeContext clientAwakeContext)
	{
		if (SkillTimeoutUtil.onClientAwake(healSklFlowContext, clientAwakeContext, clientIds))
		{
			// An empty set means no awaited client is left, so the step succeeds and the pending
			// timeout is cancelled.
			if (clientIds.isEmpty())
			{
				healSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
				if (future != null && future.isCancellable())
				{
					future.cancel(false);
					future = null;
				}
			}
			else
			{
				// The old timer is cancelled before a new one is scheduled, so only one timeout of
				// Client.TimeOutWaitting seconds is pending for the remaining clients.
				if (future != null && future.isCancellable())
				{
					future.cancel(false);
					future = null;
				}
				// 重新注册超时
				future = healSklFlowContext.actionContext.turn.getBattle().scheduleTimeoutHandler(Client.TimeOutWaitting, TimeUnit.SECONDS);
			}
		}
		return healSklFlowContext.getFlowResult();
	}
}
