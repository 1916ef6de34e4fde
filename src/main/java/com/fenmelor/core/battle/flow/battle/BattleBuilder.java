/*
 * Assembles the top-level battle flow for each flow type. REPORT and REALTIME both give a sequence
 * that runs a type-specific pre-battle step and then a loop with no fixed limit over the end
 * check, before-round, execute-round and after-round steps. The two differ only in the pre-battle
 * step. Each build call creates a new executor tree, so separate battles never share executor
 * instances.
 */
package com.fenmelor.core.battle.flow.battle;

import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.flow.BtlLoopExecutor;
import com.fenmelor.core.battle.flow.BtlSequenceExecutor;
import com.fenmelor.core.battle.flow.IBtlFlowExecutor;
import com.fenmelor.core.battle.flow.battle.normal.NrmlAfterOneRound;
import com.fenmelor.core.battle.flow.battle.normal.NrmlBeforeOneRound;
import com.fenmelor.core.battle.flow.battle.normal.NrmlExecuteOneRound;
import com.fenmelor.core.battle.flow.battle.normal.NrmlIsBattleEnd;
import com.fenmelor.core.battle.flow.battle.realtime.RlBeforeBattle;
import com.fenmelor.core.battle.flow.battle.report.RpBeforeBattle;

import java.util.EnumMap;
import java.util.function.Supplier;

/**
 * 整场战斗流程构建器
 * 维护REPORT流程、REALTIME流程的组装
 */
public class BattleBuilder {

    /**
     * Flow types map to suppliers rather than to executors, so each lookup yields newly built
     * instances.
     */
    private static EnumMap<BtlFlowType, Supplier<IBtlFlowExecutor>> battleBuilderMaps = new EnumMap<>(BtlFlowType.class);

    static {
        battleBuilderMaps.put(BtlFlowType.REPORT, new Supplier<IBtlFlowExecutor>() {
            @Override
            public IBtlFlowExecutor get() {
                // NrmlIsBattleEnd sits first in the loop, so the end condition is checked before
                // each round, including the first; it returns Break once the battle should stop
                // and Succeed otherwise.
                IBtlFlowExecutor executor = new BtlSequenceExecutor(
                        new RpBeforeBattle(),
                        new BtlLoopExecutor(BtlLoopExecutor.ForeverTimes,
                            new NrmlIsBattleEnd(),
                            new NrmlBeforeOneRound(),
                            new NrmlExecuteOneRound(),
                            new NrmlAfterOneRound()
                        )
                );
                return executor;
            }
        });

        battleBuilderMaps.put(BtlFlowType.REALTIME, new Supplier<IBtlFlowExecutor>() {
            @Override
            public IBtlFlowExecutor get() {
                 IBtlFlowExecutor executor = new BtlSequenceExecutor(
                        new RlBeforeBattle(),
                        new BtlLoopExecutor(BtlLoopExecutor.ForeverTimes,
                            new NrmlIsBattleEnd(),
                            new NrmlBeforeOneRound(),
                            new NrmlExecuteOneRound(),
                            new NrmlAfterOneRound()
                        )
                );
                return executor;
            }
        });

    }

    public static IBtlFlowExecutor build(BtlFlowType flowType) {
        // A flow type with no registered supplier gets null from the map, and the chained get then
        // throws NullPointerException.
        return battleBuilderMaps.get(flowType).get();
    }
}
