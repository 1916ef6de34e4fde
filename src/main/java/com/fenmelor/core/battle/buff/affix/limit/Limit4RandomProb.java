/*
 * Rolls for every configured buff independently against its own evaluated percentage. Any number
 * of buffs, from none to all, may be appended to the caller's list.
 */
package com.fenmelor.core.battle.buff.affix.limit;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;

import java.util.List;

import org.w3c.dom.Element;

/**
 * 随机触发限制
 */
public class Limit4RandomProb extends AbstractProbLimit {
    /**
     * 构造函数
     * @param affixDefine
     * @param buffIds
     * @param element
     */
    public Limit4RandomProb(BuffAffixDefine affixDefine, int[] buffIds, Element element) {
        super(affixDefine, buffIds, element);
    }

    @Override
    public void decideBuff(List<Integer> buffs, AffixContext context) {
        buffIdMaptoProbs.entrySet().forEach(entry -> {
            int prob = getProb(entry.getValue(), context);
            // Each buff gets a fresh draw. With 101 at 30 and 102 at 50, both, either or neither
            // may be added on one call.
            int randomNumber = RandomUtil.nextInt(100);
            if (randomNumber < prob) {
                buffs.add(entry.getKey());
            }
        });
    }

    @Override
    public LimitType getType() {
        return LimitType.RandomProb;
    }
}
