/*
 * Starts the counter phase by calling initCounter on the damage context. Unlike most steps here,
 * it marks itself Succeed during execution, so the flow moves on without waiting.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpDmgInitCounter extends DmgSklFlowExecutor {

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        dmgSklFlowContext.initCounter();
        dmgSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        // Any client wake-up simply completes this step.
        dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }

}
