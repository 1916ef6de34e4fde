/*
 * Whether an active skill definition's effect is damage or healing.
 */
package com.fenmelor.core.battle.skill.enums;

public enum  SklImplType {

    /** 造成伤害 */
    Damage,
    /** 增加治疗 */
    Heal;

}
