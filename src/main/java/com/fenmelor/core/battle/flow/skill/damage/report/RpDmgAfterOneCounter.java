/*
 * Cleans up after one counter by clearing the counter skill and context that RpDmgBeforeOneCounter
 * stored. The next counter round or end check then sees no leftover counter. The flow result is
 * returned unchanged.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpDmgAfterOneCounter extends DmgSklFlowExecutor {

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        dmgSklFlowContext.setCounterSkill(null);
        dmgSklFlowContext.setCounterContext(null);
        return dmgSklFlowContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        // Any client wake-up simply completes this step.
        dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }
    
}
