/*
 * Runs one counter by delegation. It builds an executor that matches the battle's flow type and
 * the counter skill's effect type, runs it on the counter context, and copies the inner status
 * onto the outer damage flow. The executor is kept in a field so that client wake-ups reach the
 * same inner executor that may have interrupted.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.skill.BtlCounterFlowBuilder;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.skill.ActiveSkill;

public class RpDmgExecuteOneCounter extends DmgSklFlowExecutor {
    
    /**
     * Set only by __execute, so __awake requires __execute to have run first on this instance.
     */
    private IBtlFlowExecutor counterExecutor;
    
    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        BtlFlowType flowType = dmgSklFlowContext.actionContext.turn.getBattle().getFlowType();
        ActiveSkill counterSkill = dmgSklFlowContext.getCounterSkill();
        BtlSkillFlowContext counterContext = dmgSklFlowContext.getCounterContext();
        
        counterExecutor = BtlCounterFlowBuilder.buildCounterExecutor(flowType, counterSkill.getEffectType());
        BtlFlowResult flowResult = counterExecutor.execute(counterContext);
        // Mirroring the status lets an Interrupt from a realtime counter pause the outer flow as
        // well.
        dmgSklFlowContext.getFlowResult().setResult(flowResult.status);
        // Returns the inner result object, while the outer result carries only its status.
        return flowResult;
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        BtlFlowResult flowResult = counterExecutor.awake(dmgSklFlowContext.getCounterContext(), clientAwakeContext);
        dmgSklFlowContext.getFlowResult().setResult(flowResult.status);
        return flowResult;
    }
    
}
