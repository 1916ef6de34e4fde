/*
 * Ends a counterattack damage skill flow: both the normal run and a client wake-up only mark the
 * flow result as Succeed and return the context's result, without touching targets or properties.
 */
package com.fenmelor.core.battle.flow.skill.damage.report.counter;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

/**
 * 伤害技能反击，技能结束
 */
public class RpDmgCntAfterSkill extends DmgSklFlowExecutor{
    
    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext sklContext) {

        // 设置执行结果
        sklContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);

        return sklContext.getFlowResult();
    }
    
    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext sklContext, ClientAwakeContext clientAwakeContext) {
        // A client wake-up needs no further work at this step, so it reports Succeed and hands
        // back the context's current result.
        sklContext.setFlowResult(BtlFlowExecStatus.Succeed); 

        return sklContext.getFlowResult();
    }
    
}
