/*
 * Reads a skill's cost from XML attributes: property names the Property that is spent, and min and
 * max give its integer bounds.
 */
package com.fenmelor.core.battle.skill.component;

import com.fenmelor.core.model.Property;

import org.w3c.dom.Element;

/** 技能消耗 */
public class SkillCost {

    public final Property costProp;
    public final int minValue;
    public final int maxValue;

    public SkillCost(Element element) {
        this.costProp = Property.getPropertyByName(element.getAttribute("property"));
        this.minValue = Integer.parseInt(element.getAttribute("min"));
        this.maxValue = Integer.parseInt(element.getAttribute("max"));
    }

}
