/*
 * Selection unit that finds targets through property options. XML elements are parsed into
 * property options, a selector and a standard through enum factories keyed by the numeric type
 * attribute. When selecting, each option fills and sorts the fighters itself, with the acting
 * fighter as the reference. Fighters the standard accepts are kept in that sorted order, and the
 * first option that yields any target ends the search.
 */
package com.fenmelor.core.battle.select.selection;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.ISelectStandard;
import com.fenmelor.core.battle.select.SelectOption;
import com.fenmelor.core.battle.select.SelectionUnit;
import com.fenmelor.core.battle.select.option.property.AbstractPropOptSelector;
import com.fenmelor.core.battle.select.option.property.AbstractPropOption;
import com.fenmelor.core.battle.select.option.property.PropOptSelectorType;
import com.fenmelor.core.battle.select.option.property.PropOptionType;
import com.fenmelor.core.battle.select.standard.StandardType;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

public class BtlPropSelectionUnit extends
		SelectionUnit<FightableObject, AbstractPropOption> {

	public BtlPropSelectionUnit(Element xmlElement) {
		super(xmlElement);
	}

	@Override
	protected List<AbstractPropOption> parseToOptions(Collection<Element> elements) {
		List<AbstractPropOption> sourceOptions = new ArrayList<AbstractPropOption>();
		for (Element optionElement : elements) {
			PropOptionType propOptionType = EnumUtil.parseToEnum(
					PropOptionType.class,
					Integer.parseInt(optionElement.getAttribute("type")));
			sourceOptions.add(propOptionType.build(optionElement));
		}
		return sourceOptions;
	}

	@Override
	protected AbstractPropOptSelector parseToSelector(Element selectorElement) {
		PropOptSelectorType propOptSelectorType = EnumUtil.parseToEnum(
				PropOptSelectorType.class,
				Integer.parseInt(selectorElement.getAttribute("type")));
		// The selector type is read the same way; Normal is its only constant.
		return propOptSelectorType.build(selectorElement);
	}

	@Override
	protected ISelectStandard parseToStandard(Element standardElement) {
		StandardType standardType = EnumUtil.parseToEnum(StandardType.class,
				Integer.parseInt(standardElement.getAttribute("type")));
		return standardType.build(standardElement);
	}

	@Override
	protected SelectionType getSelectionType() {
		return SelectionType.Properety;
	}

	@Override
	public List<FightableObject> selectTarget(FightableObject actionObject,
			BattleCamp selectCamp) {
		// Here the reference is the acting fighter itself, not its position as in the
		// position-based unit.
		List<AbstractPropOption> options = getOptions(selectCamp,actionObject);
		List<FightableObject> result = new ArrayList<FightableObject>();
		// 为判断是否在限制条件中而做的临时list
		List<FightableObject> tempResult = new ArrayList<FightableObject>();
		// Options are tried in list order, and each one gives a freshly filled and sorted list of
		// fighters.
		for (SelectOption<FightableObject> option : options) {
			List<FightableObject> fighters = new ArrayList<FightableObject>();
			option.loadConcerns(fighters, selectCamp,
					actionObject);
			tempResult.clear();
			for (FightableObject fighter : fighters) {
				// Skipped fighters drop out while the rest keep the option's order, so for an
				// ascending Hp-ratio option the most wounded fighter that can be targeted is
				// tested first.
				if (fighter == null||!fighter.canBeTarget())
					continue;
				tempResult.add(fighter);
				// Add the fighter, test the candidate list against the standard, and remove the
				// fighter again if the standard rejects it, so later fighters still get a chance.
				if (getStandard().isInStandard(tempResult))
					result.add(fighter);
				else
					tempResult.remove(tempResult.size() - 1);
			}
			// Stop at the first option that produced targets; result stays empty until then, so it
			// needs no reset between options.
			if (result.size() > 0)
				break;
		}

		return result;
	}

}
