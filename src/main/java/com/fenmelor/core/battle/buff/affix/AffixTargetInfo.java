/*
 * Groups every AffixBuffInfo record recorded against one target object. The list starts empty, and
 * entries are appended in call order without merging duplicates.
 */
package com.fenmelor.core.battle.buff.affix;

import com.fenmelor.core.battle.object.FightableObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 被影响的信息类，里面只是为了存多个 {@link AffixBuffInfo}
 */
public class AffixTargetInfo {
    //被影响对象
    private FightableObject target;
    //该被影响对象被影响的Buff信息
    private List<AffixBuffInfo> buffInfos;

    /**
     * 构造函数
     * @param target
     */
    public AffixTargetInfo(FightableObject target) {
        this.target = target;
        this.buffInfos = new ArrayList<>();
    }

    /**
     * 获取目标对象
     * @return
     */
    public FightableObject getTarget() {
        return target;
    }

    /**
     * 获取被影响的Buff信息
     * @return
     */
    public List<AffixBuffInfo> getBuffInfos() {
        // Returns the stored list itself, so callers that modify it change this object's state.
        return buffInfos;
    }

    /**
     * 添加被影响的Buff信息
     * @param affixBuffInfo
     */
    public void addAffixBuffInfo(AffixBuffInfo affixBuffInfo) {
        buffInfos.add(affixBuffInfo);
    }
}
