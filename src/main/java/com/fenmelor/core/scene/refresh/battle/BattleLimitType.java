/*
 * Factory that turns a numeric limit id from the battleLimits attribute into a concrete
 * BattleLimit. Each constant carries its id and overrides buildBattleLimit to construct its
 * matching subclass, handing over the owning definition and the raw parameter text.
 * createBattleLimit scans the constants in declaration order and builds from the first whose id
 * matches. An id that matches no constant falls back to NONE, so a misconfigured id such as 42
 * yields a limit that always permits the battle instead of raising an error.
 */
package com.fenmelor.core.scene.refresh.battle;

import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public enum BattleLimitType {
	NONE(1) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitNone(btlNpcDefine, params);
		}
	},
	LEVEL(2) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitLevel(btlNpcDefine, params);
		}
	},
	SINGLE(3) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitSingle(btlNpcDefine, params);
		}
	},
	TEAM(4) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitInTeam(btlNpcDefine, params);
		}
	},
	TASK(5) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitInTask(btlNpcDefine, params);
		}
	},
	WORLDBOSS(6) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitWorldBoss(btlNpcDefine, params);
		}
	},
	FIELDBOSS(7) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitFieldBoss(btlNpcDefine, params);
		}
	},
	TEAMCUTDEMON(8) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitTeamCutDemon(btlNpcDefine, params);
		}
	},
	GuildInbreak(9) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitGuildInbreak(btlNpcDefine, params);
		}
	},
	AVERAGELEVEL(10) {
		@Override
		public BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params) {
			return new LimitAverageLevel(btlNpcDefine, params);
		}
	}, 	;

	/**
	 * Numeric id used in the configuration; ids run 1 to 10 in declaration order.
	 */
	public final int id;

	private BattleLimitType(int id) {
		this.id = id;
	}

	public abstract BattleLimit buildBattleLimit(SceneMonstDefine btlNpcDefine, String params);

	/**
	 * Linear scan of the constants; params is passed through unchanged and may be null when the
	 * configured entry had no ':'.
	 */
	public static BattleLimit createBattleLimit(SceneMonstDefine btlNpcDefine, int typeId, String param) {
		for (BattleLimitType type : BattleLimitType.values()) {
			if (typeId == type.id) {
				return type.buildBattleLimit(btlNpcDefine, param);
			}
		}
		return BattleLimitType.NONE.buildBattleLimit(btlNpcDefine, param);
	}
}
