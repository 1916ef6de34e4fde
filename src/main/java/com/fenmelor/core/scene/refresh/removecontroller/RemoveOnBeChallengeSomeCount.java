/*
 * Removes a monster once its challenge count reaches the integer limit parsed from params.
 */
package com.fenmelor.core.scene.refresh.removecontroller;

import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

public class RemoveOnBeChallengeSomeCount extends RemoveController {
	/** 最大被挑战次数 */
	private int maxChangeCount;

	public RemoveOnBeChallengeSomeCount(String params) {
		super(params);
		maxChangeCount = Integer.parseInt(params);
	}

	@Override
	public RemoveControllerType getType() {
		return RemoveControllerType.BE_CHANGED_SOME_COUNT;
	}

	@Override
	public boolean canBeRemove(MonstObject btlContext) {
		// With a limit of 3, counts 0 to 2 keep it and 3 or more remove it. A limit of 0 removes
		// it at once.
		return btlContext.getChallengeCount() >= maxChangeCount;
	}
}
