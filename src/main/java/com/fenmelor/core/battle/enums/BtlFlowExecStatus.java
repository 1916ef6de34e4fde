/*
 * Outcomes a battle flow step can report: Succeed, Fail, Interrupt or Break.
 */
package com.fenmelor.core.battle.enums;

public enum BtlFlowExecStatus {
  Succeed,
  Fail,
  Interrupt,
  Break
}
