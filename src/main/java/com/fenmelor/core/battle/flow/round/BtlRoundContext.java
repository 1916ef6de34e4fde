/*
 * Holds per-round state shared by the round executors: the battle, the round and its result, which
 * union and camp are acting, and how many turns have passed. changeTurn alternates between the
 * left and right unions, starting with the side isLeftFirst picks. clearTurn resets that, so the
 * next changeTurn starts again from the first side. getNextUnion predicts the same alternation
 * without changing any state.
 */
package com.fenmelor.core.battle.flow.round;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.result.BattleRoundResult;

public class BtlRoundContext implements IBtlFlowContext {
    
    private Battle battle;
    private BattleRound round;
    private BattleRoundResult result;
    private BattleUnion curUnion;
    private BattleCamp curCamp;
    private BattleTurn curTurn;
    /**
     * Starts at 0 and only grows through addTurnNum.
     */
    private int turnNum;

    public BtlRoundContext(Battle battle, BattleRound battleRound, BattleRoundResult roundResult) {
        this.battle = battle;
        this.round = battleRound;
        this.result = roundResult;
        this.turnNum = 0;
    }
    
    public void setCurTurn(BattleTurn turn) {
        this.curTurn = turn;
    }

    public void addTurnNum() {
        this.turnNum++;
    }
    
    public void setCurCamp(BattleCamp curCamp) {
        this.curCamp = curCamp;
    }

    /**
     * A null union, or one that cannot assign a camp, counts as false; otherwise the camp the
     * union assigns decides by whether it can still assign a fighter.
     */
    public boolean canAssign(BattleUnion union) {
        if (union == null || !union.canAssignCamp())
            return false;
        BattleCamp camp = union.assignCamp();
        return camp.canAssignFighter();
    }

    /**
     * Mirrors changeTurn without touching curUnion: null gives the first side, the left union
     * gives the right, and anything else gives the left.
     */
    public BattleUnion getNextUnion() {
        if (curUnion == null)
            return this.battle.isLeftFirst() ? this.battle.getLeftUnion() : this.battle.getRightUnion();
        if (curUnion == this.battle.getLeftUnion())
            return this.battle.getRightUnion();
        return this.battle.getLeftUnion();
    }

    public void changeTurn(boolean forceChange) {
        if (curUnion == null)
            curUnion = this.battle.isLeftFirst() ? this.battle.getLeftUnion() : this.battle.getRightUnion();
        else {
            if (curUnion == this.battle.getLeftUnion())
                curUnion = this.battle.getRightUnion();
            else
                curUnion = this.battle.getLeftUnion();
        }
        // The force flag is set on the newly current union before its camp is cached in curCamp.
        curUnion.setForceChange(forceChange);
        curCamp = curUnion.getCamp();
    }

    /**
     * After clearing, both getNextUnion and changeTurn go back to the side chosen by isLeftFirst.
     */
    public void clearTurn() {
        curUnion = null;
        curCamp = null;
    }
    
    public Battle getBattle() {
        return battle;
    }

    public BattleRound getRound() {
        return round;
    }

    public BattleRoundResult getResult() {
        return result;
    }

    public BattleUnion getCurUnion() {
        return curUnion;
    }

    public BattleCamp getCurCamp() {
        return curCamp;
    }

    public BattleTurn getCurTurn() {
        return curTurn;
    }

    public int getTurnNum() {
        return turnNum;
    }
}
