/*
 * Base for heal skill flow steps: the generic _execute and _awake hooks cast the context to
 * HealSklFlowContext and forward it to the subclass's __execute and __awake, so each heal step
 * works with the heal-specific context.
 */
package com.fenmelor.core.battle.flow.skill.heal;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

/**
 * 治疗技能流程执行器，将上下文转换为治疗技能上下文
 */
public abstract class HealSklFlowExecutor extends BtlSkillFlowExecutor{
    @Override
    protected BtlFlowResult _execute(BtlSkillFlowContext sklContext){
        // A context of any other type makes this cast throw ClassCastException before the subclass
        // runs.
        return this.__execute((HealSklFlowContext) sklContext);
    }

    @Override
    protected BtlFlowResult _awake(BtlSkillFlowContext sklContext, ClientAwakeContext clientAwakeContext){
        return this.__awake((HealSklFlowContext) sklContext, clientAwakeContext);
    }
    
    protected abstract BtlFlowResult __execute(HealSklFlowContext sklContext);
    protected abstract BtlFlowResult __awake(HealSklFlowContext sklContext, ClientAwakeContext clientAwakeContext );

}
