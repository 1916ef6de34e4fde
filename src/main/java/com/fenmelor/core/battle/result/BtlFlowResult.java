/*
 * Mutable outcome of a battle flow step: a status plus an error code, which start at and reset to
 * Succeed and 0. setResult changes only the status and leaves errorCode as it was.
 */
package com.fenmelor.core.battle.result;

import com.fenmelor.core.battle.enums.BtlFlowExecStatus;

public class BtlFlowResult {
    public BtlFlowExecStatus status;
    public int errorCode;

    public BtlFlowResult() {
        this(BtlFlowExecStatus.Succeed, 0);
    }

    public BtlFlowResult(BtlFlowExecStatus status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public void reset() {
        this.status = BtlFlowExecStatus.Succeed;
        this.errorCode = 0;
    }

    public void setResult(BtlFlowExecStatus status) {
        this.status = status;
    }
}
