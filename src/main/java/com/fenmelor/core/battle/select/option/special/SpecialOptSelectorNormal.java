/*
 * Default selector for special options. It returns all the given options in their original order
 * as a new list, whatever the camp or the reference fighter.
 */
package com.fenmelor.core.battle.select.option.special;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.IOptionSelector;

import java.util.ArrayList;
import java.util.List;

/**
 *默认选择器
 * 
 */
public class SpecialOptSelectorNormal implements IOptionSelector<FightableObject, AbstractSpecialOption> {

	@Override
	public List<AbstractSpecialOption> select(List<AbstractSpecialOption> sourceOptions,
			BattleCamp selectCamp, FightableObject reference) {
		return new ArrayList<AbstractSpecialOption>(sourceOptions);
	}
}
