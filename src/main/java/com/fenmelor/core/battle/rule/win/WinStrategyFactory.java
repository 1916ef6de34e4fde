/*
 * Maps numeric strategy ids in the rules config to builders, and each constant's build creates its
 * strategy from the param text.
 */
package com.fenmelor.core.battle.rule.win;

public enum WinStrategyFactory {
	KILL_ALL(0){
		@Override
		public WinStratery build(String param) {
			return new WinStrateryKillAll(param);
		}
	},
	ROUND_LIMIT(1){
		@Override
		public WinStratery build(String param) {
			return new WinStrateryRoundLimit(param);
		}
	},
	HP_LIMIT(2){
		@Override
		public WinStratery build(String param) {
			return new WinStrategyHpPercentLimit(param);
		}

	};

	public final int id;
	WinStrategyFactory(int id){
		this.id = id;
	}
	
	public static WinStrategyFactory getWinStrategy(int id){
		for(WinStrategyFactory wsFac : WinStrategyFactory.values()){
			if(wsFac.id == id){
				return wsFac;
			}
		}
		// Unknown ids fall back to KILL_ALL, so a token "7:x" silently yields a kill-all check.
		return KILL_ALL;
	}
	
	public abstract WinStratery build(String param);
}
