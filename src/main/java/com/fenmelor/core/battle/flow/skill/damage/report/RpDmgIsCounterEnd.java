/*
 * Decides whether the counter loop stops. It returns Break when both unions are dead, when the
 * attacker is dead, or when no hitbackers remain. Otherwise it returns Succeed so that another
 * counter round runs. For example, with the attacker alive and getLeftHitbacker at 2, the result
 * is Succeed.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class RpDmgIsCounterEnd extends DmgSklFlowExecutor {

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        FightableObject attacker = dmgSklFlowContext.battleAction.getActionObject();
        Battle battle = dmgSklFlowContext.actionContext.turn.getBattle();
        //如果双方联盟都已不存活，返回打断
        if (!battle.getLeftUnion().isAlive() && !battle.getRightUnion().isAlive()) {
            dmgSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Break);
        }  
        //否则如果攻击者死亡或没有剩余反击者，返回打断
        else if (!attacker.isAlive() || dmgSklFlowContext.getLeftHitbacker() <= 0) {
            dmgSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Break);
        } else {
            dmgSklFlowContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
        }
        return dmgSklFlowContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        // Any client wake-up simply completes this step.
        dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }

}
