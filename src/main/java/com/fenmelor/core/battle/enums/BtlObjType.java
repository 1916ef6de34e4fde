/*
 * Kinds of battle object, each flagged as fighter or not; only Character, Hero and
 * ComputerCharacter have isFighter set to true.
 */
package com.fenmelor.core.battle.enums;

public enum BtlObjType {
  Character(true),
  Hero(true),
  RemoteObject(false),
  PET(false),
  ComputerCharacter(true),

  UNKNOW(false),
  ;

  public final boolean isFighter;

  BtlObjType(boolean isFighter) {
    this.isFighter = isFighter;
  }
}
