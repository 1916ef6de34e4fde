/*
 * Battle flow kinds, realtime or report; each constant's errorMsg describes a start call for its
 * own kind made on a battle of the other kind.
 */
package com.fenmelor.core.battle.enums;

public enum BtlFlowType {
  REALTIME("you are call a function to start a realtime battle, but the battle type is a report!!"),
  REPORT("you are call a function to start a report battle, but the battle type is a realtime!!")
  ;

  public final String errorMsg;

  BtlFlowType(String errorMsg) {
    this.errorMsg = errorMsg;
  }
}
