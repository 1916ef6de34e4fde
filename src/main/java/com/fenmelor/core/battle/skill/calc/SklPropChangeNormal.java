/*
 * Computes skill damage and healing from attacker and target stats. Damage is attack minus
 * physical or magical defence, scaled by a level-based rate expression, a crit bonus and
 * percentage modifiers, then flat adds. calcHealSkill sends counters to calcHealCounter, which
 * deals damage, and other calls to calcHealDamage, which scales attack. Each path writes its
 * result to the target through changeProperty and returns the signed change.
 */
package com.fenmelor.core.battle.skill.calc;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.battle.skill.enums.SklPropType;
import com.fenmelor.core.model.Property;

import org.w3c.dom.Element;

public class SklPropChangeNormal implements ISkillPropChange {

    /** 被改变的属性Id */
    private Property property;
    private TExprParser rateExpression;

    public SklPropChangeNormal(Element element) {
        String[] args = element.getAttribute("params").split("#");
        this.property = Property.getPropertyByName(args[0]);
        this.rateExpression = new TExprParser(args[1]);
    }

    @Override
    public SkillPropChangeType getPropChangeType() {
        return SkillPropChangeType.Normal;
    }

    @Override
    public int calcDmgSkill(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean fromCounter, boolean isCriticalHit, int level) {
        // 技能伤害计算: 暂以 攻击=攻-防 计算,再根据技能倍率修正
        // 根据技能等级,获取表达式参数
        TExprParams params = new TExprParams();
        params.put("skilllv", level);
        Property defProp, defRadio;
        // Physical skills test against PhyDef and PhyDefRadio; every other SklPropType uses the
        // magic pair.
        if (skillDefine.getPropType() == SklPropType.Physic) {
            defProp = Property.PhyDef;
            defRadio = Property.PhyDefRadio;
        } else {
            defProp = Property.MagicDef;
            defRadio = Property.MagicDefRadio;
        }
        double multi;
        if (fromCounter) {
            // 反击(固定倍率)
            multi = 1;
        } else {
            // 伤害倍率计算
            multi = ((Double) this.rateExpression.calculate(params)).doubleValue();
        }
        // Example: attack 500, defence 200 and rate 1.5 give 450; defence above attack makes this
        // negative before the floor below.
        double damage = (attacker.getProperty(Property.Attack) - (target.getProperty(defProp))) * multi;
        // A crit multiplies by (150 + CriticalDmgAddRate)/100, so CriticalDmgAddRate 20 turns 450
        // into 765.
        if (isCriticalHit) {
            // 暴伤加成
            damage *= (150 + (double) attacker.getProperty(Property.CriticalDmgAddRate)) / 100;
        }
        // 伤害加成
        double damageAddRate = (100 + (double) attacker.getProperty(Property.DmgAddRate) - (double) target
                .getProperty(Property.DmgReduceRate) + (double) attacker.getProperty(Property.LastOverFlowAnger) * 5
                + (double) attacker.getProperty(Property.AttackRadio) - (double) target.getProperty(defRadio)) / 100;
        // The percentage is 100 plus attacker DmgAddRate, AttackRadio and five per
        // LastOverFlowAnger point, minus target DmgReduceRate and the matching defence ratio; with
        // only anger 2 it is 1.10, so 765 becomes 841.5 before FinalDmgAdd minus FinalDmgReduce.
        damage = damage * damageAddRate + (double) attacker.getProperty(Property.FinalDmgAdd)
                - (double) target.getProperty(Property.FinalDmgReduce);
        // Totals below 1 become 1, so a total such as 0.5 still deals 1.
        damage = damage < 1 ? 1 : damage;
        // 对象属性改变
        target.changeProperty(this.property, -(int) damage, fromCounter ? PropertyChangeSource.Count
                : PropertyChangeSource.SkillDmg);
        // The (int) cast truncates toward zero, so 841.5 is applied and returned as -841.
        return -(int) damage;
    }

    @Override
    public int calcHealSkill(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean fromCounter, boolean isCriticalHit, int level) {
        // Counter hits go to calcHealCounter, which subtracts from the property as damage rather
        // than healing.
        if (fromCounter) {
            return this.calcHealCounter(skillDefine, attacker, target, isCriticalHit, level);
        } else {
            return this.calcHealDamage(skillDefine, attacker, target, isCriticalHit, level);
        }
    }

    /**
     * Matches the counter path of calcDmgSkill with multiplier 1, but omits the anger bonus and
     * floors at 0 instead of 1, so a fully blocked counter changes nothing; level is unused.
     */
    private int calcHealCounter(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean isCriticalHit, int level) {
        Property defProp, defRadio;
        if (skillDefine.getPropType() == SklPropType.Physic) {
            defProp = Property.PhyDef;
            defRadio = Property.PhyDefRadio;
        } else {
            defProp = Property.MagicDef;
            defRadio = Property.MagicDefRadio;
        }
        double damage = attacker.getProperty(Property.Attack) - (target.getProperty(defProp));
        if (isCriticalHit) {
            // 暴伤加成
            damage *= (150 + (double) attacker.getProperty(Property.CriticalDmgAddRate)) / 100;
        }
        // 伤害加成
        double damageAddRate = (100 + (double) attacker.getProperty(Property.DmgAddRate) - (double) target
                .getProperty(Property.DmgReduceRate) + (double) attacker.getProperty(Property.AttackRadio) - (double) target
                .getProperty(defRadio)) / 100;
        damage = damage * damageAddRate + (double) attacker.getProperty(Property.FinalDmgAdd)
                - (double) target.getProperty(Property.FinalDmgReduce);
        damage = damage < 0 ? 0 : damage;
        // 对象属性改变
        target.changeProperty(this.property, -(int) damage, PropertyChangeSource.Count);
        return -(int) damage;
    }

    private int calcHealDamage(ActiveSklDefine skillDefine, FightableObject attacker, FightableObject target,
            boolean isCriticalHit, int level) {
        // 根据技能等级,获取表达式参数
        TExprParams params = new TExprParams();
        params.put("skilllv", level);
        // Heal is attack × rate × (100 + HealAddRate + BeHealAddRate)/100 + HealAdd + BeHealAdd;
        // attack 400, rate 0.5, both rates 10, no flat adds give 240.
        double heal = (double) attacker.getProperty(Property.Attack) * (Double) this.rateExpression.calculate(params)
                * (100d + attacker.getProperty(Property.HealAddRate) + target.getProperty(Property.BeHealAddRate))
                / 100d + attacker.getProperty(Property.HealAdd) + target.getProperty(Property.BeHealAdd);
        // Negative results clamp to 0, so a heal never lowers the property.
        heal = heal > 0 ? heal : 0;
        // 对象属性改变
        target.changeProperty(this.property, (int) heal, PropertyChangeSource.Heal);
        return (int) heal;
    }
}
