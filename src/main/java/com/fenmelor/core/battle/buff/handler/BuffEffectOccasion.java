/*
 * Links buff lifecycle events to buff behaviour: an added buff gets onAttach and a removed buff
 * gets onDettach, each with the action result the event carries.
 */
package com.fenmelor.core.battle.buff.handler;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.BuffAddEvent;
import com.fenmelor.core.battle.event.event.BuffRemoveEvent;

public class BuffEffectOccasion {

    protected BattleEventDispatcher dispatcher;
    protected BuffManagerAndOccasion buffManager;

    public BuffEffectOccasion(BuffManagerAndOccasion buffManager, BattleEventDispatcher dispatcher) {
        this.buffManager = buffManager;
        this.dispatcher = dispatcher;
        initEventListener();
    }

    /**
     * Registered in the constructor, so the buff effects run for every BuffAdd and BuffRemove that
     * this dispatcher sends.
     */
    private void initEventListener() {
        dispatcher.addEventListener(BattleEventType.BuffAdd, this::onBuffAdd);
        dispatcher.addEventListener(BattleEventType.BuffRemove, this::onBuffRemove);
    }

    public void onBuffAdd(BattleEvent e) {
        BuffAddEvent event = (BuffAddEvent) e;
        event.buff.onAttach(event.actionResult);
    }

    public void onBuffRemove(BattleEvent e) {
        BuffRemoveEvent event = (BuffRemoveEvent) e;
        // BuffDecOccasion sends the remove events, so expired, capped and repelled buffs all get
        // onDettach here.
        event.buff.onDettach(event.actionResult);
    }

}
