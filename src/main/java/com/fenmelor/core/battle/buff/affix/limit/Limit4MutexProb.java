/*
 * Picks at most one buff, weighted by each buff's evaluated probability. It appends the pick to
 * the caller's list and leaves existing entries in place.
 */
package com.fenmelor.core.battle.buff.affix.limit;

import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * 互斥概率触发限定类型
 */
public class Limit4MutexProb extends AbstractProbLimit {
    /**
     * 构造函数
     * @param affixDefine
     * @param buffIds
     * @param element
     */
    public Limit4MutexProb(BuffAffixDefine affixDefine, int[] buffIds, Element element) {
        super(affixDefine, buffIds, element);
    }

    @Override
    public void decideBuff(List<Integer> buffs, AffixContext context) {
        // Weights are evaluated once per call, so the draw and the walk below see the same values.
        List<Map.Entry<Integer, Integer>> probList = new ArrayList<>(buffIdMaptoProbs.size());
        int sum = 0;
        for (Map.Entry<Integer, TExprParser> entry : buffIdMaptoProbs.entrySet()) {
            int prob = getProb(entry.getValue(), context);
            sum += prob;
            probList.add(new AbstractMap.SimpleEntry<>(entry.getKey(), prob));
        }
        // When every weight is zero, nothing is added and no random number is drawn.
        if (sum == 0) {
            return;
        }

        // Walks the weights, subtracting each one until the draw falls inside a weight. With
        // 101:30 and 102:50 (sum 80), a draw of 45 fails 45<30, becomes 15, then 15<50 picks 102.
        // HashMap order decides which range each buff covers, but not the share each buff gets.
        int randomNumber = RandomUtil.nextInt(sum);
        for (Map.Entry<Integer, Integer> entry : probList) {
            if (randomNumber < entry.getValue()) {
                buffs.add(entry.getKey());
                break;
            }
            randomNumber -= entry.getValue();
        }
    }

    @Override
    public LimitType getType() {
        return LimitType.MutexProb;
    }
}
