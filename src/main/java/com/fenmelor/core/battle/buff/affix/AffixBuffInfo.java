package com.fenmelor.core.battle.buff.affix;

import com.fenmelor.core.battle.object.FightableObject;

/**
 * 被影响的buff信息类，主要存储影响buff的是谁、是buff的id以及影响了几次
 */
public class AffixBuffInfo {
    //被影响的buffId
    private int buffId;
    //影响buff的谁
    private FightableObject source;
    //影响了几次
    private int time;

    /**
     * 构造函数
     * @param buffId
     * @param source
     */
    public AffixBuffInfo(int buffId, FightableObject source) {
        this.buffId = buffId;
        this.source = source;
        // Creating the record counts as the first effect, so the count starts at 1, not 0.
        this.time = 1;
    }

    /**
     * 获取影响时的buff
     * @return
     */
    public int getBuffId() {
        return buffId;
    }

    /**
     * 获取影响buff的源
     * @return
     */
    public FightableObject getSource() {
        return source;
    }

    /**
     * 获取影响次数
     * @return
     */
    public int getTime() {
        return time;
    }

    /**
     * 设置影响次数
     * @param time
     */
    public void setTime(int time) {
        // No range check: zero or negative values are stored as given.
        this.time = time;
    }
}
