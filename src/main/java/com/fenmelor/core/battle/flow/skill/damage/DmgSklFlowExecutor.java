/*
 * Adapts the generic skill step to damage skills. It casts the context to DmgSklFlowContext and
 * forwards execution and wake-ups to the two abstract methods that subclasses implement. Any
 * context passed in must be a DmgSklFlowContext, or the cast throws.
 */
package com.fenmelor.core.battle.flow.skill.damage;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

/**
 * 对人攻击类技能的基本行为
 */
public abstract class DmgSklFlowExecutor extends BtlSkillFlowExecutor {
	@Override
	protected BtlFlowResult _execute(BtlSkillFlowContext sklContext) {
		return __execute((DmgSklFlowContext) sklContext);
	}

	@Override
	protected BtlFlowResult _awake(BtlSkillFlowContext sklContext, ClientAwakeContext clientAwakeContext) {
		return __awake((DmgSklFlowContext) sklContext,clientAwakeContext);
	}
	/**
	 * 执行实现
	 * @param dmgSklContext
	 * @return
	 */
	protected abstract BtlFlowResult __execute(DmgSklFlowContext dmgSklContext);

	/**
	 * 唤醒实现
	 * @param dmgSklContext
	 * @return
	 */
	protected abstract BtlFlowResult __awake(DmgSklFlowContext dmgSklContext,ClientAwakeContext clientAwakeContext);


}
