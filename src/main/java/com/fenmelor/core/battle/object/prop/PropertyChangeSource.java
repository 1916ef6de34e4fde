package com.fenmelor.core.battle.object.prop;

/**
 * <p>
 *  属性改变来源
 */
public enum PropertyChangeSource {
	/**空*/
	None,
	/**技能伤害*/
	SkillDmg,
	/**技能治疗*/
	Heal,
	/**技能扣量*/
	Count,
	/**Buff有关*/
	Buff,
	/**怒气改变*/
	AddAnger,
	/**灵魂改变*/
	AddSoul,
	/**最后Buff改变*/
	LastChangeBuff,
	/**消耗*/
	Cost,
	/**其他*/
	Other,
}
