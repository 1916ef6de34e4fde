/*
 * Left and right battle sides, with ids 1 and 2.
 */
package com.fenmelor.core.battle.enums;

public enum BtlUnionPositon {
  LEFT(1),
  RIGHT(2)
  ;

  public final int id;

  BtlUnionPositon(int id) {
    this.id = id;
  }
}
