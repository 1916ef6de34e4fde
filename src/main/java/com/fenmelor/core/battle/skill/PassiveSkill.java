/*
 * Passive skill that stores an id, a level and a definition given by the caller, instead of
 * looking the definition up itself.
 */
package com.fenmelor.core.battle.skill;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.core.battle.skill.define.PassiveSklDefine;

/**
 * 被动效果技能
 *
 */
public class PassiveSkill implements ISkill {
    private int id;//技能id
    private int level;//技能等级
    private PassiveSklDefine sklDefine;

    public PassiveSkill(int id, int level, PassiveSklDefine sklDefine) {
        this.id = id;
        this.level = level;
        this.sklDefine = sklDefine;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public PassiveSklDefine getDefine() {
        return sklDefine;
    }

    @Override
    public IParamObject toParamObject() {
        // Has no serialised form; callers always get null.
        return null;
    }
}
