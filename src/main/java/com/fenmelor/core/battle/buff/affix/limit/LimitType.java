/*
 * Maps each configured limit type to its implementation, with each constant overriding build.
 */
package com.fenmelor.core.battle.buff.affix.limit;

import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;

import org.w3c.dom.Element;

/**
 * buff影响定义限制类型
 */
public enum LimitType {
    /**
     * 随机触发类型
     */
    RandomProb {
        @Override
        public ILimit build(BuffAffixDefine affixDefine, int[] buffIds, Element element) {
            // Builds the limit where each buff is rolled separately.
            return new Limit4RandomProb(affixDefine, buffIds, element);
        }
    },
    /**
     * 互斥触发类型
     */
    MutexProb {
        @Override
        public ILimit build(BuffAffixDefine affixDefine, int[] buffIds, Element element) {
            // Builds the limit that picks at most one buff, weighted by probability.
            return new Limit4MutexProb(affixDefine, buffIds, element);
        }
    };

    /**
     * 构建影响的限制条件计算接口
     * @param affixDefine
     * @param buffIds
     * @param element
     * @return
     */
    public abstract ILimit build(BuffAffixDefine affixDefine, int[] buffIds, Element element);
}
