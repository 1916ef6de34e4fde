/*
 * Maps each property-change kind to a factory that builds its ISkillPropChange from an XML
 * element, so config parsing can choose the calculator by enum constant.
 */
package com.fenmelor.core.battle.skill.calc;

import org.w3c.dom.Element;

public enum SkillPropChangeType {

    Normal {
        @Override
        public ISkillPropChange build(Element element) {
            return new SklPropChangeNormal(element);
        }
    },
    Fix {
        @Override
        public ISkillPropChange build(Element element) {
            return new SklPropChangeFix(element);
        }
    };

    public abstract ISkillPropChange build(Element element);

}
