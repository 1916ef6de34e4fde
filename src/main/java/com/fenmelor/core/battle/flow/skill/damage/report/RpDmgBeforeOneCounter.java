/*
 * Prepares one counter attack. It takes the next hitbacker from the damage context and lets it
 * choose a counter skill against the acting camp. It builds a damage or heal flow context to match
 * that skill's effect type. Both the skill and the context are stored on the damage context, where
 * RpDmgExecuteOneCounter and RpDmgAfterOneCounter read and clear them. The counter's skill result
 * is registered in the action result before the counter runs.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.enums.SklImplType;

public class RpDmgBeforeOneCounter extends DmgSklFlowExecutor {

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        FightableObject hitbacker = dmgSklFlowContext.popHitbacker();
        ActiveSkill counterSkill = hitbacker.selectCounterSkill(dmgSklFlowContext.actionContext.actionCamp);
        // Only SklImplType.Damage gets a damage context; every other effect type gets a heal
        // context.
        final BtlSkillFlowContext counterContext = counterSkill.getEffectType() == SklImplType.Damage
                ? new DmgSklFlowContext(dmgSklFlowContext.actionContext, hitbacker, counterSkill)
                : new HealSklFlowContext(dmgSklFlowContext.actionContext, hitbacker, counterSkill);
        dmgSklFlowContext.setCounterSkill(counterSkill);
        dmgSklFlowContext.setCounterContext(counterContext);
        // Adding the phase result now places it in the action result ahead of anything the counter
        // itself appends later.
        dmgSklFlowContext.actionContext.actionResult.addPhaseResult(counterContext.skillResult);
        // Loads the hitbacker's pending property changes into the counter's result, tagged with
        // the Count source.
        hitbacker.loadAndClearChangeValue(counterContext.skillResult.getPropertyChange(), PropertyChangeSource.Count);
        return dmgSklFlowContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        // Any client wake-up simply completes this step.
        dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }
    
}
