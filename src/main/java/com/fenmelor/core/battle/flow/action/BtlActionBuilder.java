/*
 * Builds the action flow as a sequence of three steps: before-action, skill execution and
 * after-action.
 */
package com.fenmelor.core.battle.flow.action;

import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.BtlSequenceExecutor;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.action.normal.NrmlAfterAction;
import com.fenmelor.core.battle.flow.action.normal.NrmlBeforeAction;
import com.fenmelor.core.battle.flow.action.normal.NrmlExecuteSkill;

public class BtlActionBuilder {
    public static IBtlFlowExecutor builder(BtlFlowType flowType){
        // A new sequence is made on each call, which keeps each action's interruptIndex separate,
        // since the sequence stores its resume point.
        return new BtlSequenceExecutor(
                new NrmlBeforeAction(),
                new NrmlExecuteSkill(),
                new NrmlAfterAction()
        );
    }
}
