/*
 * Runs the skill that NrmlBeforeAction stored in the action context. It builds an executor for the
 * battle's flow type and the skill's effect type, runs it on the stored skill flow context, and
 * copies the returned status into the action context. The executor stays in a field across calls,
 * so an interrupted skill flow can be resumed by awake.
 */
package com.fenmelor.core.battle.flow.action.normal;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.flow.action.BtlActionExecutor;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowBuilder;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.skill.ActiveSkill;

public class NrmlExecuteSkill extends BtlActionExecutor {
    /**
     * Set on each execute that has a skill, kept only while the skill flow ends in Interrupt, and
     * cleared to null otherwise.
     */
    private IBtlFlowExecutor skillExecutor = null;

    @Override
    protected BtlFlowResult _execute(BtlActionContext actContext) {


        ActiveSkill skill = actContext.getSkill();
        if(skill!=null) {
            skillExecutor = BtlSkillFlowBuilder.builderSkillExecutor(actContext.turn.getBattle().getFlowType(),
                    skill.getEffectType());

            BtlFlowResult flowResult=skillExecutor.execute(actContext.getSkillFlowContext());

            actContext.setFlowResult(flowResult.status);

        }else{
            // With no skill there is no executor to run, so the action just counts as succeeded.
            actContext.setFlowResult(BtlFlowExecStatus.Succeed );
        }

        return onSkillFlowEnd(actContext);
    }

    private BtlFlowResult onSkillFlowEnd(BtlActionContext context) {
        // 技能流程未被中断时释放执行器，中断时保留以便唤醒
        if (context.getFlowResult().status != BtlFlowExecStatus.Interrupt) {
            skillExecutor = null;
        }

        return context.getFlowResult();
    }

    @Override
    protected BtlFlowResult _awake(BtlActionContext actContext, ClientAwakeContext clientAwakeContext) {

        // Resumes the executor kept by the last execute, which is non-null only if that skill flow
        // was interrupted.
        BtlFlowResult flowResult=skillExecutor.awake(actContext.getSkillFlowContext(), clientAwakeContext);

        // The status is written into the existing flow result on the context instead of replacing
        // it.
        actContext.getFlowResult().setResult(flowResult.status);

        return flowResult;

    }
}
