/*
 * Battle result states with fixed ids from INBATTLE at 0 up to BREAK at 4.
 */
package com.fenmelor.core.battle.enums;

public enum BtlResultStatus {
  INBATTLE(0),

  WIN(1),

  LOSS(2),

  DRAW(3),

  BREAK(4)

  ;

  public final int id;

  BtlResultStatus(int id) {
    this.id = id;
  }
}
