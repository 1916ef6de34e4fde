/*
 * Carries the state of one battle action through its flow executors. The participants and the
 * action's result are fixed at construction. The flow status, the chosen skill and its skill flow
 * context are set later through the setters.
 */
package com.fenmelor.core.battle.flow.action;

import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleTurn;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.IBtlFlowContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.skill.ActiveSkill;

public class BtlActionContext implements IBtlFlowContext {
    public final BattleAction battleAction;
    /**
     * Taken from battleAction in the constructor, so battleAction must not be null.
     */
    public final BattleActionResult actionResult;
    public final BattleTurn turn;
    public final FightableObject actionObject;
    public final BattleCamp actionCamp;
    public final BattleUnion friendUnion;
    public final BattleUnion oppositeUnion;

    /**
     * One result object serves the whole action. setFlowResult updates its status in place, so
     * references obtained from getFlowResult see later changes.
     */
    private BtlFlowResult flowResult;
    /**
     * null until setSkill is called.
     */
    private ActiveSkill skill;
    /**
     * Supplied by the caller at construction and never changed here.
     */
    private ActiveSkill preSkill;
    /**
     * null until setSkillFlowContext is called.
     */
    private BtlSkillFlowContext skillFlowContext;

    public BtlActionContext(BattleAction battleAction,
                            BattleTurn turn,
                            BattleCamp actionCamp,
                            FightableObject actionObject,
                            BattleUnion friendUnion,
                            BattleUnion oppositeUnion,
                            BtlFlowType flowType,
                            ActiveSkill preSkill) {
        this.battleAction = battleAction;
        this.turn = turn;
        this.actionCamp = actionCamp;
        this.actionObject = actionObject;
        this.friendUnion = friendUnion;
        this.oppositeUnion = oppositeUnion;
        this.actionResult = battleAction.getActionResult();

        this.flowResult = new BtlFlowResult();
        this.skill = null;
        this.preSkill = preSkill;
    }

    public BtlFlowResult getFlowResult() {
        return flowResult;
    }

    /**
     * Changes only the status of the existing result; it does not replace the object.
     */
    public void setFlowResult(BtlFlowExecStatus status) {
        this.flowResult.setResult(status);
    }

    public ActiveSkill getSkill(){
        return skill;
    }

    public BtlSkillFlowContext getSkillFlowContext(){
        return skillFlowContext;
    }

    public ActiveSkill getPreSkill(){
        return preSkill;
    }

    public void setSkill(ActiveSkill skill){
        this.skill = skill;
    }

    public void setSkillFlowContext(BtlSkillFlowContext skillFlowContext){
        this.skillFlowContext = skillFlowContext;
    }
}
