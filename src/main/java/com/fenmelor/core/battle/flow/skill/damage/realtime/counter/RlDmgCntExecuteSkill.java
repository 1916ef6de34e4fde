/*
 * Runs a counter damage skill in realtime mode, then holds the flow until the waiting clients have
 * all replied. __execute applies the damage as a counter, starts a client wait through
 * SkillTimeoutUtil, marks the flow Interrupt and notifies clients. Each later __awake hands the
 * reply to SkillTimeoutUtil. When no client is left, the step succeeds and the timer is dropped;
 * otherwise the timeout is restarted. clientIds and future are per-instance state, so one instance
 * tracks one wait at a time.
 */
package com.fenmelor.core.battle.flow.skill.damage.realtime.counter;

import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.NotifyClientBtlInfoEvent;
import com.fenmelor.core.battle.flow.skill.SkillTimeoutUtil;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.report.counter.RpDmgCntExecuteSkill;
import com.fenmelor.core.battle.result.BtlFlowResult;

import io.netty.util.concurrent.Future;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RlDmgCntExecuteSkill extends RpDmgCntExecuteSkill {
    
    /**
     * Clients still awaited; shared with SkillTimeoutUtil, and an empty set is what ends the wait
     * in __awake.
     */
    private Set<Long> clientIds = new HashSet<Long>();
    /**
     * Pending timeout handle; replaced on every awake that still has clients left, and set to null
     * once cancelled.
     */
    private Future<?> future;
    
    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        // fromCounter is true, so every live target is hit without a hit roll and no soul is
        // granted.
        executeDmgSkl(dmgSklFlowContext, true);
        future = SkillTimeoutUtil.initClientWait(dmgSklFlowContext, clientIds);
        // Interrupt keeps the flow parked here until __awake moves it to Succeed.
        dmgSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Interrupt);
        dmgSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new NotifyClientBtlInfoEvent());
        return dmgSklFlowContext.getFlowResult();
    }
    
    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        // A false answer leaves the flow result untouched and the timer running, so the wait
        // continues as before.
        if (SkillTimeoutUtil.onClientAwake(dmgSklFlowContext, clientAwakeContext, clientIds) == false) {
            return dmgSklFlowContext.getFlowResult();
        }
        if (clientIds.isEmpty()) {
            dmgSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
            // cancel(false) does not interrupt a handler that is already running; the future is
            // nulled so it is not cancelled twice.
            if (future != null && future.isCancellable()) {
                future.cancel(false);
                future = null;
            }
        } else {
            if (future != null && future.isCancellable()) {
                future.cancel(false);
                future = null;
            }
            // Restarts the full Client.TimeOutWaitting-second wait for the clients that remain,
            // after the previous timer was cancelled above.
            future = dmgSklFlowContext.actionContext.turn.getBattle().scheduleTimeoutHandler(Client.TimeOutWaitting, TimeUnit.SECONDS);
        }
        return dmgSklFlowContext.getFlowResult();
    }
}
