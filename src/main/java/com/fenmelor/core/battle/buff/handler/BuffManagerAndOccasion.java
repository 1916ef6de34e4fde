/*
 * Owns the handlers for one battle and indexes active buffs by the occasions at which their time
 * decreases. Each handler gets this manager and the dispatcher and registers its listeners on
 * construction. onAddBuff and onRemoveBuff keep the index in step, and BuffDecOccasion reads it
 * through getBuffsByDecOccasion.
 */
package com.fenmelor.core.battle.buff.handler;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.buff.BuffDefine;
import com.fenmelor.core.battle.buff.decrease.DecOccasionType;
import com.fenmelor.core.battle.event.BattleEventDispatcher;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class BuffManagerAndOccasion {
    // 存所属的战斗
    protected Battle battle;
    // 添加触发
    protected BuffAffixOccasion affixHandler;
    // 效果触发
    protected BuffEffectOccasion effectHandler;
    // 减时间触发
    protected BuffDecOccasion decHandler;
    // 减时间时机到Buff的映射
    private EnumMap<DecOccasionType, Map<Integer, Buff>> decOccasionMaptoBuffs;

    public BuffManagerAndOccasion(Battle battle, BattleEventDispatcher dispatcher) {
        this.battle = battle;
        // The handlers are built before the index map below exists, so none of their constructors
        // may touch the index.
        this.affixHandler = new BuffAffixOccasion(battle, this, dispatcher);
        this.effectHandler = new BuffEffectOccasion(this, dispatcher);
        this.decHandler = new BuffDecOccasion(this, dispatcher);

        this.decOccasionMaptoBuffs = new EnumMap<DecOccasionType, Map<Integer, Buff>>(DecOccasionType.class);
        // Every occasion gets an empty map up front, so get in the methods below never returns
        // null for a valid enum value.
        for (DecOccasionType decOccasion : DecOccasionType.values()) {
            Map<Integer, Buff> buffMaps = new HashMap<Integer, Buff>();
            decOccasionMaptoBuffs.put(decOccasion, buffMaps);
        }
    }

    /**
     * 添加Buff，添加减时间的Occasion
     */
    public void onAddBuff(Buff buff) {
        BuffDefine define = buff.getDefine();
        for (DecOccasionType decOccasionType : define.getDecCountOccasions()) {
            Map<Integer, Buff> buffMaps = decOccasionMaptoBuffs.get(decOccasionType);
            // A buff is indexed under each occasion its define lists; a second buff with the same
            // key replaces the first.
            buffMaps.put(buff.getKey(), buff);
        }
    }

    /**
     * 移除Buff，去掉减时间的Occasion
     */
    public void onRemoveBuff(Buff buff) {
        BuffDefine define = buff.getDefine();
        for (DecOccasionType decOccasionType : define.getDecCountOccasions()) {
            Map<Integer, Buff> buffMaps = decOccasionMaptoBuffs.get(decOccasionType);
            // Removing a buff that is not indexed leaves the map unchanged.
            buffMaps.remove(buff.getKey());
        }
    }

    public Collection<Buff> getBuffsByDecOccasion(DecOccasionType decOccasionType) {
        // Returns the map's live values view: later adds and removes show through it, and removing
        // while iterating over it fails.
        return decOccasionMaptoBuffs.get(decOccasionType).values();
    }

    public BuffAffixOccasion getAffixHandler() {
        return affixHandler;
    }

    public BuffEffectOccasion getEffectHandler() {
        return effectHandler;
    }

    public BuffDecOccasion getDecHandler() {
        return decHandler;
    }
}
