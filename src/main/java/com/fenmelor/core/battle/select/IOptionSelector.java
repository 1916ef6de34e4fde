/*
 * Chooses which candidate options apply for a given camp and reference value.
 */
package com.fenmelor.core.battle.select;

import com.fenmelor.core.battle.BattleCamp;

import java.util.List;

public interface IOptionSelector<T, O extends SelectOption<T>> {
	public List<O> select(List<O> candidates, BattleCamp selectCamp, T reference);
}
