/*
 * Abstract base that ties the buff result types to the action-phase result contract.
 */
package com.fenmelor.core.battle.result.buff;

import com.fenmelor.core.battle.result.IActionPhaseResult;

abstract class BuffBaseResult implements IActionPhaseResult {
    private static final long serialVersionUID = 4581530123850668500L;
}
