/*
 * Battle seats on a two-row, three-column grid: row 1 is front, row 2 back, columns 1 to 3 run top
 * to bottom, and for the six seats id = (row-1)*3+column, e.g. Back_Middle is 3+2=5.
 */
package com.fenmelor.core.battle.enums;

public enum BtlObjPosition {
  /**
   * Zero in every field marks an object with no seat; Unknow uses 100 in every field instead.
   */
  Unseat(0,0,0),

  Front_Top(1,1,1),
  Front_Middle(2,1,2),
  Front_Bottom(3,1,3),

  Back_Top(4,2,1),
  Back_Middle(5,2,2),
  Back_Bottom(6,2,3),

  Unknow(100, 100, 100),


  ;


  public final int id;

  public final int row;

  public final int column;

  BtlObjPosition(int id, int row, int column) {
    this.id = id;
    this.row = row;
    this.column = column;
  }
}
