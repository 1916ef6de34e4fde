/*
 * Holds a skill's level bounds, read as integers from the minLevel and maxLevel attributes of an
 * XML element.
 */
package com.fenmelor.core.battle.skill.component;

import org.w3c.dom.Element;

/** 技能的等级限制 */
public class SkillLevel {

    public final int minLevel;
    public final int maxLevel;

    public SkillLevel(Element element) {
        this.minLevel = Integer.parseInt(element.getAttribute("minLevel"));
        this.maxLevel = Integer.parseInt(element.getAttribute("maxLevel"));
    }

}
