/*
 * Turns the '#'-separated "params" attribute into one probability expression per buff id, matched
 * to buffIds by position. getProb evaluates an expression, exposing the attacker's skill levels as
 * variables named skillLv_<skillId>, and returns a whole-number percentage that subclasses compare
 * or weight.
 */
package com.fenmelor.core.battle.buff.affix.limit;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.SkillCompnt;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * 概率限制抽象类
 */
abstract class AbstractProbLimit extends AbstractLimit {
    //根据技能等级计算概率时,表达式中相应占位符的格式
    protected static String skillKeyFormat = "skillLv_%d";
    //buffId与其对应的触发概率,未配置概率的buffId使用第一个概率作为默认概率
    protected Map<Integer, TExprParser> buffIdMaptoProbs;

    /**
     * 构造函数
     * @param affixDefine
     * @param buffIds
     * @param element
     */
    public AbstractProbLimit(BuffAffixDefine affixDefine, int[] buffIds, Element element) {
        super(affixDefine);

        String[] values = element.getAttribute("params").split("#");

        buffIdMaptoProbs = new HashMap<>();
        int i;
        // params must not hold more values than buffIds, or buffIds[i] runs past the array.
        for (i = 0; i < values.length; i ++) {
            buffIdMaptoProbs.put(buffIds[i], new TExprParser(values[i]));
        }

        // Buffs past the last value share one parser built from the first value. For buffIds
        // 101#102#103 and params "30#50": 101→30, 102→50, 103→30.
        TExprParser defaultProp = new TExprParser(values[0]);
        for (; i < buffIds.length; i ++ ) {
            buffIdMaptoProbs.put(buffIds[i], defaultProp);
        }
    }

    /**
     * 计算概率(概率为百分率分子值)
     * @param probExpression 概率表达式
     * @param context 表达式计算上下文
     * @return
     */
    public int getProb(TExprParser probExpression, AffixContext context) {
        TExprParams params = new TExprParams();
        FightableObject attacker = context.getAttack();
        if (null != attacker) {
            SkillCompnt skillCompnt = attacker.getSkillCompnt();

            // Active skills are added first. A passive with the same id then overwrites that entry
            // through the same key.
            skillCompnt.getIdAndLevels().forEach(idAndLevel -> params.put(String.format(skillKeyFormat, idAndLevel.getKey()), idAndLevel.getValue()));
            skillCompnt.getPassSkls().forEach(idAndLevel -> params.put(String.format(skillKeyFormat, idAndLevel.getKey()), idAndLevel.getValue()));
        }
        // The result is truncated by intValue, so 37.9 becomes 37.
        return ((Number)probExpression.calculate(params)).intValue();
    }
}
