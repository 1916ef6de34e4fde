/*
 * Reads one usage-limit entry from XML: the numeric type attribute selects an SklCdType, and
 * params must be a plain integer count or parseInt throws NumberFormatException.
 */
package com.fenmelor.core.battle.skill.component;

import com.fenmelor.core.battle.skill.enums.SklCdType;
import com.fenmelor.core.util.EnumUtil;

import org.w3c.dom.Element;

/** 技能的使用次数单元,组成一个技能使用次数数组 */
public class SkillCdUnit {

    public final SklCdType cdType;
    public final int count;

    public SkillCdUnit(Element element) {
        this.cdType = EnumUtil.parseToEnum(SklCdType.class, Integer.parseInt(element.getAttribute("type")));
        this.count = Integer.parseInt(element.getAttribute("params"));
    }
}
