/*
 * Holds the level of one skill a hero owns, fixed when it is constructed.
 */
package com.fenmelor.core.battle.skill;

/**
 * 英雄已拥有的技能及其等级
 */
public class HeroSkill {
    private int level;//技能等级

    public HeroSkill(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
