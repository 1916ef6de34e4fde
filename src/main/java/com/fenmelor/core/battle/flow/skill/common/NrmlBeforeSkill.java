/*
 * Runs the opening step of any skill. It announces the skill start, applies the skill for the
 * acting object, merges the skill result into the action result and loads the result's property
 * changes into the user with source SkillDmg. A wake-up ends the step as Succeed, whatever woke
 * it.
 */
package com.fenmelor.core.battle.flow.skill.common;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.event.event.SkillStartEvent;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowExecutor;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class NrmlBeforeSkill extends BtlSkillFlowExecutor{
	@Override
	protected BtlFlowResult _execute(BtlSkillFlowContext context) {
		//技能开始
		context.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillStartEvent(context));

		/**
		 * 角色对象 -> 来自战斗指令
		 */
		FightableObject userObject = context.battleAction.getActionObject();
		//使用技能
		context.getSkill().use(userObject);
		//叠加技能执行结果
		context.actionContext.actionResult.addPhaseResult(context.skillResult);
		//处理技能执行后的属性变动
		userObject.loadAndClearChangeValue(context.skillResult.getPropertyChange(),PropertyChangeSource.SkillDmg);
		// This returns whatever status the context already holds, since this step never sets one
		// during execution.
		return context.getFlowResult();
	}
	@Override
	protected BtlFlowResult _awake(BtlSkillFlowContext sklContext,
			ClientAwakeContext clientAwakeContext) {
		// Every wake-up, including a timeout with a null context, completes this step.
		sklContext.setFlowResult(BtlFlowExecStatus.Succeed);
		return sklContext.getFlowResult();
	}
}
