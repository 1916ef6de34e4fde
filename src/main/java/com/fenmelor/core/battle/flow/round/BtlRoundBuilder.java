/*
 * Maps each battle flow type to a factory for a fresh round loop. Each loop is built with the
 * ForeverTimes count and steps given in this order: the round-end check, the before-turn step,
 * then the type's own execute-turn and after-turn steps. Callers get a new loop per call through
 * builder.
 */
package com.fenmelor.core.battle.flow.round;

import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.BtlLoopExecutor;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.round.normal.NrmlBeforOneTurn;
import com.fenmelor.core.battle.flow.round.normal.NrmlIsRoundEnd;
import com.fenmelor.core.battle.flow.round.realtime.RlAfterOneTurn;
import com.fenmelor.core.battle.flow.round.realtime.RlExecuteOneTurn;
import com.fenmelor.core.battle.flow.round.report.RpAfterOneTurn;
import com.fenmelor.core.battle.flow.round.report.RpExecuteOneTurn;

import java.util.EnumMap;
import java.util.function.Supplier;

public class BtlRoundBuilder {
    /**
     * Filled once in the static block; only REPORT and REALTIME are put, so any other type maps to
     * null.
     */
    private static EnumMap<BtlFlowType, Supplier<IBtlFlowExecutor>> roundBuilderMaps =
            new EnumMap<>(BtlFlowType.class);
    
    static {
        roundBuilderMaps.put(BtlFlowType.REPORT, new Supplier<IBtlFlowExecutor>() {
            
            @Override
            public IBtlFlowExecutor get() {
                return new BtlLoopExecutor(BtlLoopExecutor.ForeverTimes, new NrmlIsRoundEnd(), new NrmlBeforOneTurn(), new RpExecuteOneTurn(),
                        new RpAfterOneTurn());
            }
        });
        roundBuilderMaps.put(BtlFlowType.REALTIME, new Supplier<IBtlFlowExecutor>() {
            
            @Override
            public IBtlFlowExecutor get() {
                // Realtime shares the round-end check and before-turn step with report and differs
                // only in its execute-turn and after-turn executors.
                return new BtlLoopExecutor(BtlLoopExecutor.ForeverTimes, new NrmlIsRoundEnd(), new NrmlBeforOneTurn(),
                        new RlExecuteOneTurn(), new RlAfterOneTurn());
            }
        });
    }
    
    public static IBtlFlowExecutor builder(BtlFlowType flowType) {
        // New executor instances are built on every call, so two loops never share step objects; a
        // type with no entry makes the map return null and the chained get throws
        // NullPointerException.
        return roundBuilderMaps.get(flowType).get();
    }
    
}
