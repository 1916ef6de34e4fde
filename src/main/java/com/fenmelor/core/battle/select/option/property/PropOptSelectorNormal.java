/*
 * Default selector for property options. It keeps every configured option in its given order,
 * ignores the camp and the reference fighter, and reads no XML settings.
 */
package com.fenmelor.core.battle.select.option.property;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 默认选择器
 * 
 */
public class PropOptSelectorNormal extends AbstractPropOptSelector {

	public PropOptSelectorNormal(Element xmlElement) {
		super(xmlElement);
	}

	@Override
	public PropOptSelectorType getPropOptSelectyorType() {
		return PropOptSelectorType.Normal;
	}

	@Override
	public List<AbstractPropOption> select(
			List<AbstractPropOption> sourceOptions, BattleCamp selectCamp,
			FightableObject reference) {
		// Returns a new list, so the caller can reorder or trim the result without touching
		// sourceOptions, though the option objects themselves are the same ones.
		return new ArrayList<AbstractPropOption>(sourceOptions);
	}

	@Override
	protected void build(Element xmlElement) {
	}

}
