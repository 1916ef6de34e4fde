/*
 * Marker type for flow state; executors cast it to their concrete context.
 */
package com.fenmelor.core.battle.flow;

public interface IBtlFlowContext {
}
