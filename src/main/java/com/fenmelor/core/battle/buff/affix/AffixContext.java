/*
 * Holds the participants of one affix evaluation: the battle, the attacker, the attacked object
 * and three camps, all fixed at construction since there are no setters. Limits read it while
 * deciding buffs; AbstractProbLimit.getProb only uses getAttack, to pull skill levels into
 * probability expressions.
 */
package com.fenmelor.core.battle.buff.affix;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;

/**
 * 影响上下文
 */
public class AffixContext {
    private Battle battle;                        //战斗逻辑
    /**
     * May be null; AbstractProbLimit.getProb checks for null and then evaluates the expression
     * without any skill variables.
     */
    private FightableObject attack;               //攻击源
    private FightableObject beAttack;             //被攻击者
    private BattleCamp friendCamp;                //攻击者同阵营的阵营
    private BattleCamp beAttackCamp;              //被攻击者的阵营
    private BattleCamp oppisiteCamp;              //被攻击者的对立面阵营

    public AffixContext(Battle battle, FightableObject attack, FightableObject beAttack, BattleCamp friendCamp, BattleCamp beAttackCamp, BattleCamp oppisiteCamp) {
        this.battle = battle;
        this.attack = attack;
        this.beAttack = beAttack;
        this.friendCamp = friendCamp;
        this.beAttackCamp = beAttackCamp;
        this.oppisiteCamp = oppisiteCamp;
    }

    public Battle getBattle() {
        return battle;
    }

    public FightableObject getAttack() {
        return attack;
    }

    public FightableObject getBeAttack() {
        return beAttack;
    }

    public BattleCamp getFriendCamp() {
        return friendCamp;
    }

    public BattleCamp getBeAttackCamp() {
        return beAttackCamp;
    }

    public BattleCamp getOppisiteCamp() {
        return oppisiteCamp;
    }
}
