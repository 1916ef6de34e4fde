/*
 * Realtime pre-battle step reusing the report version with no overrides.
 */
package com.fenmelor.core.battle.flow.battle.realtime;

import com.fenmelor.core.battle.flow.battle.report.RpBeforeBattle;

public class RlBeforeBattle extends RpBeforeBattle {

	
	public RlBeforeBattle() {
		super();
	}
	
}
