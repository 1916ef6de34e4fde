/*
 * Common read-only view of a skill's id, level and definition, made serialisable through
 * ISerialObject and implemented by both active and passive skills.
 */
package com.fenmelor.core.battle.skill;

import com.baitian.mobileserver.protocol.ISerialObject;
import com.fenmelor.core.battle.skill.define.SkillDefine;

public interface ISkill extends ISerialObject {
    int getId();

    int getLevel();

    SkillDefine getDefine();
}
