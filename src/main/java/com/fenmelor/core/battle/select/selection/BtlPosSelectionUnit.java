/*
 * Selection unit that finds targets by battle position. Its parse methods turn XML elements into
 * position options, a selector and a standard, each through an enum factory picked by the numeric
 * type attribute. When selecting, it takes the options that getOptions returns for the camp and
 * the actor's position. Each option lists positions, which are mapped to fighters in the camp, and
 * the fighters the standard accepts are kept. The first option that produces any target ends the
 * search.
 */
package com.fenmelor.core.battle.select.selection;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.ISelectStandard;
import com.fenmelor.core.battle.select.SelectionUnit;
import com.fenmelor.core.battle.select.option.position.AbstractPosOptSelector;
import com.fenmelor.core.battle.select.option.position.AbstractPosOption;
import com.fenmelor.core.battle.select.option.position.PosOptSelectorType;
import com.fenmelor.core.battle.select.option.position.PosOptionType;
import com.fenmelor.core.battle.select.standard.StandardType;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 基于位置的选择单元
 * 
 */
public class BtlPosSelectionUnit extends
		SelectionUnit<BtlObjPosition, AbstractPosOption> {

	public BtlPosSelectionUnit(Element xmlElement) {
		super(xmlElement);
	}

	@Override
	protected List<AbstractPosOption> parseToOptions(Collection<Element> elements) {
		List<AbstractPosOption> sourceOptions = new ArrayList<AbstractPosOption>();
		for (Element optionElement : elements) {
			PosOptionType posOptionType = EnumUtil.parseToEnum(
					PosOptionType.class,
					Integer.parseInt(optionElement.getAttribute("type")));
			sourceOptions.add(posOptionType.build(optionElement));
		}
		return sourceOptions;
	}

	@Override
	protected AbstractPosOptSelector parseToSelector(Element selectorElement) {
		PosOptSelectorType posOptSelectorType = EnumUtil.parseToEnum(
				PosOptSelectorType.class,
				Integer.parseInt(selectorElement.getAttribute("type")));
		return posOptSelectorType.build(selectorElement);
	}

	@Override
	protected ISelectStandard parseToStandard(Element standardElement) {
		StandardType standardType = EnumUtil.parseToEnum(StandardType.class,
				Integer.parseInt(standardElement.getAttribute("type")));
		return standardType.build(standardElement);
	}

	@Override
	protected SelectionType getSelectionType() {
		return SelectionType.Position;
	}

	@Override
	public List<FightableObject> selectTarget(FightableObject actionObject,
			BattleCamp selectCamp) {
		// The order of this list sets the priority, because the loop stops at the first option
		// that yields a target.
		List<AbstractPosOption> options = getOptions(selectCamp,actionObject.getPosition());
		List<FightableObject> result = new ArrayList<FightableObject>();
		// 为判断是否在限制条件中而做的临时list
		List<FightableObject> tempResult = new ArrayList<FightableObject>();
		for (AbstractPosOption option : options) {
			List<BtlObjPosition> positions = new ArrayList<BtlObjPosition>();
			option.loadConcerns(positions, selectCamp,
					actionObject.getPosition());
			// Cleared for each option, so the standard judges only candidates from the current
			// option; result itself needs no clearing, since the loop only continues while it is
			// empty.
			tempResult.clear();
			for (BtlObjPosition objPosition : positions) {
				FightableObject fighter = selectCamp.getFighter(objPosition);
				// Empty positions and fighters that cannot be targets are skipped before the
				// standard sees them.
				if (fighter == null||!fighter.canBeTarget())
					continue;
				// Tentative add: the whole candidate list is tested against the standard and the
				// add is undone if it is rejected. For example, under a standard capping at two, a
				// third fighter is removed and later positions are still tried.
				tempResult.add(fighter);
				if (getStandard().isInStandard(tempResult))
					result.add(fighter);
				else
					tempResult.remove(tempResult.size() - 1);
			}
			// Later options act only as fallbacks when every earlier option yielded nothing.
			if (result.size() > 0)
				break;
		}

		// Empty when no option produced a fighter that the standard accepts.
		return result;
	}

}
