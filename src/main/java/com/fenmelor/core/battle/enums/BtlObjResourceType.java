/*
 * Source categories for a battle object's resource: Character, Hero, Monst or Other.
 */
package com.fenmelor.core.battle.enums;

public enum BtlObjResourceType {
  Character,
  Hero,
  Monst,
  Other
}
