/*
 * Common base for limits, keeping the owning affix definition for subclasses to read.
 */
package com.fenmelor.core.battle.buff.affix.limit;

import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;

/**
 * 抽象限制类
 */
public abstract class AbstractLimit implements ILimit {
    protected BuffAffixDefine affixDefine; //影响定义

    /**
     * 构造函数
     * @param affixDefine
     */
    public AbstractLimit(BuffAffixDefine affixDefine) {
        this.affixDefine = affixDefine;
    }
}
