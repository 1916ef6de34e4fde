/*
 * Turns an object into a FightableObject placed at the given union, camp and slot; FightableObject
 * does this by moving itself and returning itself.
 */
package com.fenmelor.core.battle.object;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlUnionPositon;

public interface IFighteriable {
	FightableObject toFightaleObject(BtlUnionPositon unionPosition,
			BtlCampPosition campPosition,
			BtlObjPosition btlFieldObjPosition,
			TExprParams params);
}
