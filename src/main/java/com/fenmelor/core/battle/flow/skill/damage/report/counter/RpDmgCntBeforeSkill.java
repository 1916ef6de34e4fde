/*
 * Opening step of a counterattack damage skill: __execute puts the current battle action's action
 * object into the context's targets, so later steps reading those targets see it, then marks the
 * flow Succeed, while __awake only marks Succeed.
 */
package com.fenmelor.core.battle.flow.skill.damage.report.counter;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

/**
 * 伤害技能反击，技能开始
 */
public class RpDmgCntBeforeSkill extends DmgSklFlowExecutor{
    
    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext sklContext) {
        // 选择目标
        selectTarget(sklContext);

        // 设置执行结果
        sklContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
        
        return sklContext.getFlowResult();
    }
    
    /**
     * 选择目标，目标为当前行动对象
     */
    private void selectTarget(DmgSklFlowContext sklContext){

        // One target is added per run, and it is the battle action's action object, not
        // sklContext.actObject, which the effect step uses as the attacker.
        sklContext.addTarget(sklContext.battleAction.getActionObject());
    }
    
    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext sklContext, ClientAwakeContext clientAwakeContext) {
        sklContext.setFlowResult(BtlFlowExecStatus.Succeed); 

        return sklContext.getFlowResult();
    }
    
}
