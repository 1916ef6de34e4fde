package com.fenmelor.core.battle.buff.affix.limit;

import com.fenmelor.core.battle.buff.affix.AffixContext;

import java.util.List;

/**
 * 影响限制计算接口
 */
public interface ILimit {
    /**
     * 决定buff
     * @param buffs buff集合
     * @param context 决定上下文
     */
    void decideBuff(List<Integer> buffs, AffixContext context);

    /**
     * 获取限制类型
     * @return
     */
    LimitType getType();
}
