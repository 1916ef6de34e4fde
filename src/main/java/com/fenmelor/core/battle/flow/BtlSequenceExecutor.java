/*
 * Runs child executors in list order and stops early on Fail, Break or Interrupt. On Interrupt the
 * child's index is kept in interruptIndex, so awake can resume that child and then go on with the
 * children after it.
 */
package com.fenmelor.core.battle.flow;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.result.BtlFlowResult;

import static com.fenmelor.core.battle.enums.BtlFlowExecStatus.Break;
import static com.fenmelor.core.battle.enums.BtlFlowExecStatus.Fail;
import static com.fenmelor.core.battle.enums.BtlFlowExecStatus.Interrupt;

public class BtlSequenceExecutor extends BtlCompositeExecutor {
    public BtlSequenceExecutor(IBtlFlowExecutor... btlFlowExecutors) {
        super(btlFlowExecutors);
    }

    @Override
    public BtlFlowResult execute(IBtlFlowContext context) {
        return startLoop(0, listExector.size(), context);
    }

    @Override
    public BtlFlowResult awake(IBtlFlowContext context, ClientAwakeContext clientAwakeContext) {
        // Only valid after an Interrupt: while interruptIndex is -1, this get call throws
        // IndexOutOfBoundsException.
        BtlFlowResult flowResult =  listExector.get(interruptIndex).awake(context, clientAwakeContext);

        if(flowResult.status == Interrupt){
            return flowResult;
        }
        if(flowResult.status == Fail || flowResult.status == Break) {
            interruptIndex = -1;
            return flowResult;
        }

        // The resumed child finished normally, so the run carries on from the next child;
        // startLoop resets interruptIndex first.
        return startLoop(interruptIndex + 1, listExector.size(), context);
    }

    public BtlFlowResult startLoop(int start, int end, IBtlFlowContext context) {
        // Returned as-is when the range is empty; otherwise the last child's result is returned.
        BtlFlowResult flowResult = new BtlFlowResult();

        interruptIndex = -1;
        for(int i = start; i < end; i++){
            IBtlFlowExecutor executor = listExector.get(i);
            flowResult =  executor.execute(context);

            if(flowResult.status == Interrupt){
                interruptIndex = i;
                return flowResult;
            }
            if(flowResult.status == Fail || flowResult.status == Break) {
                interruptIndex = -1;
                return flowResult;
            }
        }

        return flowResult;
    }

}
