/*
 * Repeats a whole child sequence for up to maxLoop passes and counts finished passes in curLoop. A
 * Break from any pass ends the loop as Succeed. An Interrupt pauses the loop and keeps the count,
 * and awake finishes the paused pass before looping on. Fail is not checked, so a failed pass
 * counts like any other pass.
 */
package com.fenmelor.core.battle.flow;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.result.BtlFlowResult;

import static com.fenmelor.core.battle.enums.BtlFlowExecStatus.Break;
import static com.fenmelor.core.battle.enums.BtlFlowExecStatus.Interrupt;
import static com.fenmelor.core.battle.enums.BtlFlowExecStatus.Succeed;

public class BtlLoopExecutor extends BtlSequenceExecutor {
    public static final int ForeverTimes = 9999;
    private int maxLoop, curLoop;

    public BtlLoopExecutor(int maxLoop, IBtlFlowExecutor... btlFlowExecutors) {
        super(btlFlowExecutors);
        this.maxLoop = maxLoop;
        this.curLoop = 0;
    }

    @Override
    public BtlFlowResult execute(IBtlFlowContext context) {
        // Reset here so that a reused executor starts a fresh count.
        curLoop = 0;
        return executeLoop(context);
    }

    @Override
    public BtlFlowResult awake(IBtlFlowContext context, ClientAwakeContext clientAwakeContext) {
        BtlFlowResult flowResult = super.awake(context, clientAwakeContext);

        if(flowResult.status == Interrupt){
            return flowResult;
        }

        if(flowResult.status == Break){
            flowResult.setResult(Succeed);
            return flowResult;
        }

        // The resumed pass is now complete, so it is counted before the remaining passes run. For
        // example, with maxLoop 3 and an interrupt in pass 2, awake sets curLoop to 2 and then
        // runs one more pass.
        curLoop++;

        return executeLoop(context);
    }

    private BtlFlowResult executeLoop(IBtlFlowContext context) {
        BtlFlowResult flowResult = new BtlFlowResult();
        while (curLoop < maxLoop) {
            flowResult = super.execute(context);

            if(flowResult.status == Break){
                flowResult.setResult(Succeed);
                break;
            }
            if(flowResult.status == Interrupt){
                break;
            }
            curLoop++;
        }
        return flowResult;
    }

}
