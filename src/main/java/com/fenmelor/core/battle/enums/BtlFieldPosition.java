/*
 * Field position enum with a single slot, TOP, whose id is 1.
 */
package com.fenmelor.core.battle.enums;

public enum BtlFieldPosition {
  TOP(1)
  ;

  public final int id;

  BtlFieldPosition(int id) {
    this.id = id;
  }
}
