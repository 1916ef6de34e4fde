/*
 * Holds the mutable state of one battle run that the battle-level steps share: the battle, its
 * result object read once at construction, the round in progress and a count of completed rounds.
 */
package com.fenmelor.core.battle.flow.battle;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleRound;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.result.BattleResult;

public class BattleContext implements IBtlFlowContext {

    private Battle battle;
    private BattleResult result;

    // 当前回合
    private BattleRound curRound;

    // 当前回合数
    private int roundNum;

    public BattleContext(Battle battle) {
        this.battle = battle;
        this.result = battle.getResult();
        curRound = null;
        roundNum = 0;
    }

    /**
     * Called by NrmlAfterOneRound after each round, while NrmlIsBattleEnd compares this count with
     * the battle's maximum.
     */
    public void addRoundNum() {
        this.roundNum += 1;
    }

    public void setCurRound(BattleRound round) {
        this.curRound = round;
    }

    public Battle getBattle() {
        return battle;
    }

    public BattleResult getResult() {
        return this.result;
    }

    public BattleRound getCurRound() {
        return this.curRound;
    }

    public int getRoundNum() {
        return this.roundNum;
    }
}
