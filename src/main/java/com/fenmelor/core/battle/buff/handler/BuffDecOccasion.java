/*
 * Counts down buff durations and removes buffs whose time has run out, and enforces stacking caps
 * and subtype repulsion when a buff is added. Battle events drive it: turn start, turn end and
 * position turn end each pull the buffs registered for that occasion from the shared
 * BuffManagerAndOccasion, decrease their time and collect expired ones. Every removal passes
 * BuffCompnt.validRemoveBuff, then unregisters the buff from the manager, dispatches a
 * BuffRemoveEvent and adds any BuffChange the component reports to the action result.
 */
package com.fenmelor.core.battle.buff.handler;

import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.buff.BuffCompnt;
import com.fenmelor.core.battle.buff.BuffDefine;
import com.fenmelor.core.battle.buff.decrease.DecOccasionType;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.BuffAddEvent;
import com.fenmelor.core.battle.event.event.BuffRemoveEvent;
import com.fenmelor.core.battle.event.event.PositionTurnEnd;
import com.fenmelor.core.battle.event.event.TurnEndEvent;
import com.fenmelor.core.battle.event.event.TurnStartEvent;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.battle.result.buff.BuffChange;
import com.fenmelor.core.battle.result.buff.BuffChangeResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 如何自动减时间间隔
 *
 */
public class BuffDecOccasion {

    private BattleEventDispatcher dispatcher;
    private BuffManagerAndOccasion buffManager;

    public BuffDecOccasion(BuffManagerAndOccasion buffManager, BattleEventDispatcher dispatcher) {
        this.buffManager = buffManager;
        this.dispatcher = dispatcher;
        initEventListener();
    }

    /**
     * Turn start and turn end share tryRemoveTurnBuffs and differ only in which occasion's buff
     * collection they read.
     */
    private void initEventListener() {
        dispatcher.addEventListener(BattleEventType.TurnStart, this::onBeforeTurn);
        dispatcher.addEventListener(BattleEventType.TurnEnd, this::onAfterTurn);
        dispatcher.addEventListener(BattleEventType.BuffAdd, this::onBuffAdd);
        dispatcher.addEventListener(BattleEventType.PositionTurnEnd, this::onAfterPositionTurnEnd);
    }

    /**
     * 回合开始前处理
     */
    public void onBeforeTurn(BattleEvent e) {
        TurnStartEvent event = (TurnStartEvent) e;
        BattleTurn turn = event.turn;
        FightableObject turnObject = turn.getTurnObject();
        BattleActionResult actionResult = turn.getLastAction().getActionResult();

        // The collection holds TurnStart buffs of every fighter; tryRemoveTurnBuffs keeps only
        // those targeting the fighter whose turn it is.
        Collection<Buff> buffs = buffManager.getBuffsByDecOccasion(DecOccasionType.TurnStart);
        tryRemoveTurnBuffs(buffs, turnObject, actionResult);
    }

    /**
     * 回合结束时删Buff
     */
    public void onAfterTurn(BattleEvent e) {
        TurnEndEvent event = (TurnEndEvent) e;
        BattleTurn turn = event.turn;
        FightableObject turnObject = turn.getTurnObject();
        BattleActionResult actionResult = turn.getLastAction().getActionResult();

        Collection<Buff> buffs = buffManager.getBuffsByDecOccasion(DecOccasionType.TurnEnd);
        tryRemoveTurnBuffs(buffs, turnObject, actionResult);
    }

    /**
     * 位置回合结束后删Buff
     */
    public void onAfterPositionTurnEnd(BattleEvent e) {
        PositionTurnEnd event = (PositionTurnEnd) e;
        Collection<Buff> buffs = buffManager.getBuffsByDecOccasion(DecOccasionType.PositionTurnEnd);
        // The event's own action result is passed rather than one read from a turn, since this
        // event carries no turn object.
        tryRemoveTurnPositionBuffs(buffs, event, event.actionResult);
    }

    /**
     * 根据Buff特性互斥去掉其他Buff
     */
    public void onBuffAdd(BattleEvent e) {
        BuffAddEvent event = (BuffAddEvent) e;
        BuffCompnt buffCompnt = event.host.getBuffCompnt();

        BuffDefine define = event.buff.getDefine();

        List<Buff> needRemoveList = new ArrayList<>();

        // Buffs sharing the new buff's define id; the new buff itself is counted here.
        List<Buff> sameBuffs = buffCompnt.getBuffsByDefineId(event.buff.getDefineId());

        // A cap of zero or below means unlimited. Example: cap 2 with three matching buffs gives
        // size 3 > 2, so the buff at index 0 is queued and two remain.
        if (define.getMaxCanAddCount() > 0
                && sameBuffs.size() > define.getMaxCanAddCount()) {
            needRemoveList.add(sameBuffs.get(0));
        }

        // Every other buff on the host whose subtype is in the repel list is queued for removal.
        for (int repalBuffType : define.getRepelSubtypes()) {
            for (Buff buff : buffCompnt.getBuffsBySubType(repalBuffType)) {
                // The identity check keeps a buff whose own subtype is in its repel list from
                // removing itself.
                if (buff != event.buff) {
                    needRemoveList.add(buff);
                }
            }
        }

        // Even when nothing is queued, removeBuffs still records the host's BuffChange if one
        // exists.
        removeBuffs(needRemoveList, event.host, event.actionResult);
    }

    /**
     * 按时间减少位置延时Buff的回合, 兼容继承减少
     */
    private void tryRemoveTurnPositionBuffs(Collection<Buff> buffs,
                                            PositionTurnEnd event,
                                            BattleActionResult actionResult) {
        // 需要脱离的BUff
        Collection<Buff> removeBuffs = new ArrayList<>();

        // Expired buffs are collected first because onRemoveBuff deletes from the map behind this
        // live values view, and changing a HashMap during iteration throws
        // ConcurrentModificationException.
        for (Buff buff : buffs) {
            // 减时间
            buff.decreaseTime();
            // With a null position every buff still loses time, but none is removed in this call.
            if (event.isNullPos()) {
                // 位置为null, 忽略领域位置回合
            } else if (buff.canRemove()) {
                removeBuffs.add(buff);
            }
        }

        // 去掉失效的Buff
        for (Buff buff : removeBuffs) {
            // Position buffs may belong to different fighters, so each uses its own target's
            // BuffCompnt and records its own change result.
            FightableObject host = buff.getTarget();
            BuffCompnt buffCompnt = host.getBuffCompnt();
            if (buffCompnt.validRemoveBuff(buff)) {
                buffManager.onRemoveBuff(buff);
                dispatcher.dispatchEvent(new BuffRemoveEvent(host, buff, actionResult));

                // 获取Buff属性变化
                BuffChange buffChange = buffCompnt.getBuffChange();
                if(buffChange != null) {
                    BuffChangeResult buffChangeResult = new BuffChangeResult(host.getId(), buffChange);
                    actionResult.addPhaseResult(buffChangeResult);
                }
            }
        }
    }

    /**
     * 根据时间减少回合制的Buff回合, 兼容继承减少
     */
    private void tryRemoveTurnBuffs(Collection<Buff> buffs, FightableObject curFighter,
                                    BattleActionResult actionResult) {
        BuffCompnt buffCompnt = curFighter.getBuffCompnt();
        // 需要脱离的BUff
        List<Buff> removeList = new ArrayList<>();

        // The loop only collects expired buffs; removing them here would change the map behind
        // this live view during iteration.
        for (Buff buff : buffs) {
            // 非当前回合人物的跳过
            if (buff.getTarget().getId() == curFighter.getId()) {
                // 减时间
                buff.decreaseTime();
                // A buff counted down to its end is only queued; validRemoveBuff below can still
                // refuse it.
                if (buff.canRemove()) {
                    removeList.add(buff);
                }
            }
        }

        // 去掉失效的Buff
        for (Buff buff : removeList) {
            if (buffCompnt.validRemoveBuff(buff)) {
                // Buff实际去掉
                buffManager.onRemoveBuff(buff);
                // The BuffRemoveEvent reaches BuffEffectOccasion, which calls the buff's onDettach
                // with this action result.
                dispatcher.dispatchEvent(new BuffRemoveEvent(curFighter, buff, actionResult));
            }
        }

        // 获取Buff属性变化
        BuffChange buffChange = buffCompnt.getBuffChange();
        // Checked once for the current fighter after all removals, so this may also record a
        // change even when no buff was removed.
        if(buffChange != null) {
            BuffChangeResult buffChangeResult = new BuffChangeResult(curFighter.getId(), buffChange);
            actionResult.addPhaseResult(buffChangeResult);
        }
    }

    /**
     * 去除Buff
     */
    private void removeBuffs(Collection<Buff> buffs, FightableObject curFighter,
                             BattleActionResult actionResult) {
        // Every buff is removed through the current fighter's component, so callers must pass
        // buffs belonging to that fighter.
        BuffCompnt buffCompnt = curFighter.getBuffCompnt();
        for (Buff buff : buffs) {
            if (buffCompnt.validRemoveBuff(buff)) {
                // Buff实际去掉
                buffManager.onRemoveBuff(buff);
                dispatcher.dispatchEvent(new BuffRemoveEvent(curFighter, buff, actionResult));
            }
        }

        // 获取Buff属性变化
        BuffChange buffChange = buffCompnt.getBuffChange();
        if(buffChange != null) {
            BuffChangeResult buffChangeResult = new BuffChangeResult(curFighter.getId(), buffChange);
            actionResult.addPhaseResult(buffChangeResult);
        }
    }
}
