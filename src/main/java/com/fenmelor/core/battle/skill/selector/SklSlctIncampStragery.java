/*
 * Picks skill targets by looking up a configured selection by the component's key, choosing the
 * friendly or opposing union from the component's camp type, and running that selection against
 * the first camp in the chosen union's alive list.
 */
package com.fenmelor.core.battle.skill.selector;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.SelectCatolog;
import com.fenmelor.core.battle.select.Selection;
import com.fenmelor.core.battle.skill.component.SkillSelectTargetCmpn;
import com.fenmelor.core.battle.skill.enums.SklSelectCampType;
import com.fenmelor.core.battle.skill.enums.SklSlctTrgtStragegyType;

import java.util.ArrayList;
import java.util.List;

public class SklSlctIncampStragery implements ISklSelectStragery {

	@Override
	public SklSlctTrgtStragegyType getStrageryType() { return SklSlctTrgtStragegyType.SelectInCamp; }

	@Override
	public List<FightableObject> selectTarget(SkillSelectTargetCmpn selectCmpn, FightableObject actionObject, BattleCamp objectCamp,
											  BattleUnion friendUnion, BattleUnion oppsiteUnion) {
		Selection selection = SelectCatolog.instance.getSelection(selectCmpn.key);
		List<BattleCamp> aliveCamps = null;
		
		// Any camp type other than Friend falls through to the opposing union.
		if(selectCmpn.campType.equals(SklSelectCampType.Friend)) {
			aliveCamps = friendUnion.getAliveCamps();
		}else {
			aliveCamps = oppsiteUnion.getAliveCamps();
		}
		
		// A missing selection is logged and yields an empty list rather than null.
		if (selection == null) {
			LoggerUtil.warn("cat not find selection with key = " + selectCmpn.key);
			return new ArrayList<FightableObject>();
		}
		// Only the first alive camp is handed to the selection, and get(0) throws
		// IndexOutOfBoundsException if the union has no alive camps.
		return selection.selectTarget(actionObject, aliveCamps.get(0));
	}

}
