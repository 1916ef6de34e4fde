/*
 * Applies a fixed amount to one property of the target. The amount comes from an expression of
 * skill level alone, so attacker and target stats and crits do not change it. Both the property
 * name and the expression come from the params attribute.
 */
package com.fenmelor.core.battle.skill.calc;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.model.Property;

import org.w3c.dom.Element;

/** 属性固定值变化 */
public class SklPropChangeFix implements ISkillPropChange {

    /** 被改变的属性Id */
    private Property property;
    private TExprParser expression;

    public SklPropChangeFix(Element element) {
        // params must hold 'propertyName#expression'; without a '#' the args[1] read throws
        // ArrayIndexOutOfBoundsException.
        String[] args = element.getAttribute("params").split("#");
        this.property = Property.getPropertyByName(args[0]);
        this.expression = new TExprParser(args[1]);
    }

    @Override
    public SkillPropChangeType getPropChangeType() {
        return SkillPropChangeType.Fix;
    }

    @Override
    public int calcDmgSkill(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean fromCounter, boolean isCriticalHit,int level) {
        // 对象属性改变
        TExprParams params = new TExprParams();
        params.put("skilllv", level);
        // The expression sees only skilllv; the other arguments serve only to pick the target and
        // the change source.
        Number result = (Number) this.expression.calculate(params);
        int damage = result.intValue();
        // Damage is floored at 1, so an expression yielding 0 or -5 still removes 1.
        damage = damage > 0 ? damage : 1;
        target.changeProperty(this.property, -damage, fromCounter ? PropertyChangeSource.Count: PropertyChangeSource.SkillDmg);
        return -damage;
    }

    @Override
    public int calcHealSkill(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean fromCounter,boolean isCriticalHit, int level) {
        // 对象属性改变
        TExprParams params = new TExprParams();
        params.put("skilllv", level);
        Number result = (Number) this.expression.calculate(params);
        int damage = result.intValue();
        // Unlike damage, heal has no floor, so a negative result lowers the property.
        target.changeProperty(this.property, damage, PropertyChangeSource.Heal);
        return damage;
    }
}
