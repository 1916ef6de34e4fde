package com.fenmelor.core.battle.buff.affix.target;

/**
 * Single handles only Self and BeAttack; SklTarget maps each side to a camp.
 */
public enum TargetSide {

	Self,//自己（技能发起玩家）
	BeAttack,//被攻击的一方
	Oppisite//敌方侧（与攻击方相对的一侧）
}
