/*
 * Parses a skill's attack pattern from XML: the numeric type attribute selects an SklAtkType, and
 * params gives 'attackTimes#remoteNum'.
 */
package com.fenmelor.core.battle.skill.component;

import com.fenmelor.core.battle.skill.enums.SklAtkType;
import com.fenmelor.core.util.EnumUtil;

import org.w3c.dom.Element;

/** 技能攻击类型: 全体/单体/群体 */
public class SkillAttackType {

    public final SklAtkType atkType;
    public final int attackTimes;
    public final int remoteNum;

    public SkillAttackType(Element element) {
        this.atkType = EnumUtil.parseToEnum(SklAtkType.class, Integer.parseInt(element.getAttribute("type")));
        String[] timesAndRemote = element.getAttribute("params").split("#");
        this.attackTimes = Integer.parseInt(timesAndRemote[0]);
        // remoteNum is optional and defaults to 0, so params '3' gives three attacks and remoteNum
        // 0.
        this.remoteNum = timesAndRemote.length > 1 ? Integer.parseInt(timesAndRemote[1]) : 0;
    }
}
