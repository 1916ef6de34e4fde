/*
 * Closes a damage skill by sorting the context's final targets, which are the hit targets
 * collected by executeDmgSkl. It then dispatches SkillEndEvent, so listeners see those targets
 * already in sorted order.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.SkillEndEvent;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpDmgAfterSkill extends DmgSklFlowExecutor {

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        // Sorting must come before the event so listeners never see the unsorted hit order.
        dmgSklFlowContext.sortFinalTargets();
        dmgSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillEndEvent(dmgSklFlowContext));
        return dmgSklFlowContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        // Any client wake-up simply completes this step.
        dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }

}
