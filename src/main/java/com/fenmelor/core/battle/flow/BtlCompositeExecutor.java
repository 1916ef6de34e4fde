/*
 * Base for executors that keep an ordered list of child executors, copied from the constructor's
 * varargs.
 */
package com.fenmelor.core.battle.flow;

import java.util.ArrayList;
import java.util.List;

public abstract class BtlCompositeExecutor implements IBtlFlowExecutor {
    protected List<IBtlFlowExecutor> listExector;
    /**
     * -1 when no child is waiting to be awakened.
     */
    protected int interruptIndex = -1;

    public BtlCompositeExecutor(IBtlFlowExecutor... btlFlowExecutors) {
        listExector = new ArrayList<>(btlFlowExecutors.length);
        for (IBtlFlowExecutor executor: btlFlowExecutors) {
            listExector.add(executor);
        }
    }
}
