/*
 * Base class for battle restrictions attached to a monster definition: subclasses check whether a
 * battle may start, act before it, validate its end and act after it, each through its own context
 * object.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public abstract class BattleLimit {

	private SceneMonstDefine btlNpcDefine;

	/**
	 * The params string is ignored here, and each subclass parses its own format.
	 */
	public BattleLimit(SceneMonstDefine btlNpcDefine, String params) {
		super();
		this.btlNpcDefine = btlNpcDefine;
	}

	public SceneMonstDefine getBtlNpcDefine() {
		return this.btlNpcDefine;
	}

	public abstract BattleLimitType getType();

	public abstract ResultConst canStartBattle(LimitContextStart context);

	public abstract void beforeBattle(LimitContextBefore context);

	public abstract ResultConst checkEndBattle(LimitContextEnd context);

	public abstract void afterEndBattle(LimitContextEnd context);
}
