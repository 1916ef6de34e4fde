/*
 * Prepares a normal action by taking the skill chosen beforehand in the action context, building a
 * matching skill flow context, and storing both back on the context. It then marks the acting
 * object as in action and reports Succeed. NrmlExecuteSkill later reads the stored skill and skill
 * flow context from the same action context.
 */
package com.fenmelor.core.battle.flow.action.normal;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.flow.action.BtlActionExecutor;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.enums.SklImplType;

public class NrmlBeforeAction extends BtlActionExecutor {

    @Override
    protected BtlFlowResult _execute(BtlActionContext actContext) {
        FightableObject actObject = actContext.actionObject;

        // 选择技能
        ActiveSkill selectSkill = actContext.getPreSkill();
        // With no preselected skill, neither a skill nor a skill flow context is stored, yet the
        // action still succeeds.
        if(selectSkill!=null){
            // Only the Damage effect type gets a damage context; every other effect type falls
            // through to the heal context.
            BtlSkillFlowContext skillFlowContext =selectSkill.getEffectType()== SklImplType.Damage
                    ?new DmgSklFlowContext(actContext, actObject,selectSkill)
                    :new HealSklFlowContext(actContext, actObject,selectSkill);
            actContext.setSkill(selectSkill);
            actContext.setSkillFlowContext(skillFlowContext);
        }

        actContext.actionObject.setActionStatue(true);

        actContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return actContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult _awake(BtlActionContext actContext, ClientAwakeContext clientAwakeContext) {
        actContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return actContext.getFlowResult();
    }
}
