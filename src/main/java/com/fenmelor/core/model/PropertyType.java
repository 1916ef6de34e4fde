package com.fenmelor.core.model;

/**
 * BASE properties belong to the model outside battle; BATTLE properties exist only in battle.
 */
public enum PropertyType {
	BASE,
	BATTLE
}
