/*
 * Selection unit for special targets, such as a camp's pet. Options are parsed from XML through
 * SpecialOptionType, and the standard is parsed through StandardType. The selector is always the
 * default one and keeps every option. selectTarget walks the options in order, keeps the fighters
 * the standard accepts and stops at the first option that yields any.
 */
package com.fenmelor.core.battle.select.selection;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.IOptionSelector;
import com.fenmelor.core.battle.select.ISelectStandard;
import com.fenmelor.core.battle.select.SelectOption;
import com.fenmelor.core.battle.select.SelectionUnit;
import com.fenmelor.core.battle.select.option.special.AbstractSpecialOption;
import com.fenmelor.core.battle.select.option.special.SpecialOptSelectorNormal;
import com.fenmelor.core.battle.select.option.special.SpecialOptionType;
import com.fenmelor.core.battle.select.standard.StandardType;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 特殊类型的选择单元
 * 
 */
public class BtlSpecialSelectionUnit extends
		SelectionUnit<FightableObject, AbstractSpecialOption> {

	public BtlSpecialSelectionUnit(Element xmlElement) {
		super(xmlElement);
	}

	@Override
	protected List<AbstractSpecialOption> parseToOptions(
			Collection<Element> elements) {
		List<AbstractSpecialOption> sourceOptions = new ArrayList<AbstractSpecialOption>();
		for (Element element : elements) {
			SpecialOptionType specialOptionType = EnumUtil
					.parseToEnum(SpecialOptionType.class,
							Integer.parseInt(element.getAttribute("type")));
			sourceOptions.add(specialOptionType.build(element));
		}
		return sourceOptions;
	}

	@Override
	protected IOptionSelector<FightableObject, AbstractSpecialOption> parseToSelector(
			Element selectorElement) {
		// The selector element is ignored, and each call returns a new SpecialOptSelectorNormal.
		return new SpecialOptSelectorNormal();
	}
	

	@Override
	protected ISelectStandard parseToStandard(Element standardElement)
	{
		StandardType standardType = EnumUtil.parseToEnum(StandardType.class,
				Integer.parseInt(standardElement.getAttribute("type")));
		return standardType.build(standardElement);
	}

	@Override
	protected SelectionType getSelectionType() {
		return SelectionType.Specialel;
	}

	@Override
	public List<FightableObject> selectTarget(FightableObject actionObject,
			BattleCamp selectCamp) {
		// The acting fighter is passed as the reference for both getOptions and loadConcerns.
		List<AbstractSpecialOption> options = getOptions(selectCamp,actionObject);
		List<FightableObject> result = new ArrayList<FightableObject>();
		// 为判断是否在限制条件中而做的临时list
		List<FightableObject> tempResult = new ArrayList<FightableObject>();
		for (SelectOption<FightableObject> option : options) {
			// A new list for each option, so fighters from an earlier option never carry over.
			List<FightableObject> fighters = new ArrayList<FightableObject>();
			option.loadConcerns(fighters, selectCamp,
					actionObject);
			tempResult.clear();
			for (FightableObject fighter : fighters) {
				// A camp's pet is dropped here if it cannot be a target, which leaves the pet
				// option with no result.
				if (fighter == null||!fighter.canBeTarget())
					continue;
				tempResult.add(fighter);
				
				// The standard sees every fighter accepted so far from this option plus the new
				// one; on rejection the new one is removed.
				if (getStandard().isInStandard(tempResult))
					result.add(fighter);
				else
					tempResult.remove(tempResult.size() - 1);
			}
			// When this option yields nothing, the loop moves on to the next option as a fallback.
			if (result.size() > 0)
				break;
		}

		return result;
	}

}
