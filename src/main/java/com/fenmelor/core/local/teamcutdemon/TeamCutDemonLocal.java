/*
 * Defines the battle limit hooks for this mode through separate context objects for start, before
 * and end. instance() lazily loads one shared implementation by reflection and returns null if
 * that load fails.
 */
package com.fenmelor.core.local.teamcutdemon;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.scene.refresh.battle.LimitContextBefore;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.core.scene.refresh.battle.LimitContextStart;

public abstract class TeamCutDemonLocal {
	private static volatile TeamCutDemonLocal _instance = null;

	public static TeamCutDemonLocal instance() {
		if (_instance == null) {
			synchronized (TeamCutDemonLocal.class) {
				if (_instance == null) {
					try {
						_instance = (TeamCutDemonLocal) Class.forName(
								"com.fenmelor.ext.local.core.teamcutdemon.MyTeamCutDemonLocal")
								.newInstance();
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}

		return _instance;
	}

	/**
	 * Only the two check methods report a ResultConst; beforeBattle and afterEndBattle are void.
	 */
	public abstract ResultConst canStartBattle(LimitContextStart startContext);

	public abstract void beforeBattle(LimitContextBefore beforeContext);

	public abstract ResultConst checkEndBattle(LimitContextEnd endBattleContext);

	public abstract void afterEndBattle(
			final LimitContextEnd endBattleContext);

}
