/*
 * One action phase that can be converted, cleared and tagged with a PhaseType.
 */
package com.fenmelor.core.battle.result;

public interface IActionPhaseResult extends IResult, IClearableResult {
    PhaseType getType();
}
