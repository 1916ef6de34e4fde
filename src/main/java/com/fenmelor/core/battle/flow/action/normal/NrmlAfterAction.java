/*
 * Ends a normal action: on execute it clears the acting object's action status and reports Succeed
 * through the action context, while awake only reports Succeed and leaves the status as it is.
 */
package com.fenmelor.core.battle.flow.action.normal;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.flow.action.BtlActionExecutor;
import com.fenmelor.core.battle.result.BtlFlowResult;

public class NrmlAfterAction extends BtlActionExecutor {

    @Override
    protected BtlFlowResult _execute(BtlActionContext actContext) {
        // This undoes the true flag that NrmlBeforeAction sets when the action starts.
        actContext.actionObject.setActionStatue(false);
        actContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return actContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult _awake(BtlActionContext actContext, ClientAwakeContext clientAwakeContext) {
        actContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return actContext.getFlowResult();
    }
}
