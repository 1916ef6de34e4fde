/*
 * Fixed camp slots TOP, MIDDLE and BOTTOM, with stable numeric ids 1 to 3.
 */
package com.fenmelor.core.battle.enums;

public enum BtlCampPosition {
  TOP(1),
  MIDDLE(2),
  BOTTOM(3)
  ;

  public final int id;

  BtlCampPosition(int id) {
    this.id = id;
  }
}
