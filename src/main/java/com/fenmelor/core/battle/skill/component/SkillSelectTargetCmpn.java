/*
 * Reads a target-selection component from XML: key is kept as a raw string, the strategy is fixed
 * to SelectInCamp for every instance, and the numeric params attribute chooses the camp to search.
 */
package com.fenmelor.core.battle.skill.component;

import com.fenmelor.core.battle.skill.enums.SklSelectCampType;
import com.fenmelor.core.battle.skill.enums.SklSlctTrgtStragegyType;
import com.fenmelor.core.util.EnumUtil;

import org.w3c.dom.Element;

/** 技能选取目标:组件 */
public class SkillSelectTargetCmpn {

    public final String key;
    
    /** 技能选取目标策略 */
    public final SklSlctTrgtStragegyType strategyType = SklSlctTrgtStragegyType.SelectInCamp;
    
    /** 搜索阵营 */
    public final SklSelectCampType campType;

    public SkillSelectTargetCmpn(Element element) {
    	this.key = element.getAttribute("key");
        // params must be a single integer matching an SklSelectCampType value.
        this.campType = EnumUtil.parseToEnum(SklSelectCampType.class, Integer.parseInt(element.getAttribute("params")));
    }

}
