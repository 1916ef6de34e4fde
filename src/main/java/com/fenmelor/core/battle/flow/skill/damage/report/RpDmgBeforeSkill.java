/*
 * Opens a damage skill by asking the skill itself to select targets for this context. Target
 * selection happens inside the skill's selectTargets, and executeDmgSkl later walks the result
 * through getTagets. Execution leaves the flow result as it is, and a wake-up marks it Succeed.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpDmgBeforeSkill extends DmgSklFlowExecutor {

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        selectTarget(dmgSklFlowContext);
        return dmgSklFlowContext.getFlowResult();
    }
    
    private void selectTarget(DmgSklFlowContext dmgSklFlowContext) {
        dmgSklFlowContext.getSkill().selectTargets(dmgSklFlowContext);
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }

}
