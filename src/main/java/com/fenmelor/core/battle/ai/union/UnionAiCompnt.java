package com.fenmelor.core.battle.ai.union;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleUnion;

/**
 * Picks which camp of the union acts next: the first camp, in list order, that can still hand
 * out a fighter.
 */
public class UnionAiCompnt {
	private BattleUnion fieldUnion;

	public UnionAiCompnt(BattleUnion union) {
		this.fieldUnion = union;
	}

	public boolean canAssignCamp() {
		return assignCamp() != null;
	}

	/**
	 * Returns null when no camp can assign a fighter.
	 */
	public BattleCamp assignCamp() {
		for (BattleCamp camp : fieldUnion.getAllCamps()) {
			if (camp.canAssignFighter()) {
				return camp;
			}
		}
		return null;
	}
}
