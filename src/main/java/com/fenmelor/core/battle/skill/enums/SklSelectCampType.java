/*
 * Two camp choices, friendly or opposite, for target selection.
 */
package com.fenmelor.core.battle.skill.enums;

public enum  SklSelectCampType {

    Friend,
    Opposite;
}
