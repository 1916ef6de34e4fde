/*
 * Maps the numeric refresh type read from configuration to a constant that acts as a factory for
 * refresh controllers. Each constant builds one controller for plain NPCs and one for battle NPCs
 * (SceneMonstDefine). Callers first resolve the constant with getRefreshControllerTypeById, then
 * call the factory that matches the object kind, passing the definition and the raw params string
 * through.
 */
package com.fenmelor.core.scene.refresh.refreshcontroller;

import com.fenmelor.core.scene.refresh.NpcDefine;
import com.fenmelor.core.scene.refresh.SceneMonstDefine;

public enum RefreshControllerType {
	/** 默认 */
	DEFAULT(0) {
		// Ignores both the definition and params, since the default NPC controller is built with
		// no arguments.
		@Override
		public RefreshController createNpcController(NpcDefine npcDefine, String params) {
			return new ControllerDefaultNpc();
		}

		@Override
		public RefreshController createBtlNpcController(SceneMonstDefine btlNpcDefine, String params) {
			return new ControllerDefaultBtlNpc();
		}
	},
	/** 直接刷新 */
	RefreshDirect(1) {
		@Override
		public RefreshController createNpcController(NpcDefine npcDefine, String params) {
			return new ControllerDirectNpc(npcDefine);
		}

		@Override
		public RefreshController createBtlNpcController(SceneMonstDefine btlNpcDefine, String params) {
			return new ControllerDirectBtlNpc(btlNpcDefine, params);
		}
	},
	/** 特定时间段刷新 */
	RefreshInTimeSeg(2) {
		@Override
		public RefreshController createNpcController(NpcDefine npcDefine, String params) {
			return new ControllerInTimeSegNpc(npcDefine, params);
		}

		@Override
		public RefreshController createBtlNpcController(SceneMonstDefine btlNpcDefine, String params) {
			return new ControllerInTimeSegBtlNpc(btlNpcDefine, params);
		}

	},
	/** 根据任务刷新 */
	RefreshByTask(3) {
		@Override
		public RefreshController createNpcController(NpcDefine npcDefine, String params) {
			return new ControllerByTaskNpc(npcDefine);
		}

		@Override
		public RefreshController createBtlNpcController(SceneMonstDefine btlNpcDefine, String params) {
			return new ControllerByTaskBtlNpc(btlNpcDefine, params);
		}
	},
	/** 根据是否有战斗npc存在而存在 */
	RefreshByBattleNpc(4) {
		@Override
		public RefreshController createNpcController(NpcDefine npcDefine, String params) {
			return new ControllerByBattleNpc();
		}

		// Returns null because this type yields no battle NPC controller, so the caller must check
		// the result.
		@Override
		public RefreshController createBtlNpcController(SceneMonstDefine btlNpcDefine, String params) {
			return null;
		}
	},
	/** 根据世界boss存活而存在 */
	RefreshByWorldBoss(5) {
		// Returns null because this type only makes controllers for battle NPCs.
		@Override
		public RefreshController createNpcController(NpcDefine npcDefine, String params) {
			return null;
		}

		@Override
		public RefreshController createBtlNpcController(SceneMonstDefine btlNpcDefine, String params) {
			return new ControllerByWorldBossNpc(btlNpcDefine);
		}
	};

	public final int id;

	RefreshControllerType(int id) {
		this.id = id;
	}

	public abstract RefreshController createNpcController(NpcDefine npcDefine, String params);

	public abstract RefreshController createBtlNpcController(SceneMonstDefine btlNpcDefine, String params);

	/**
	 * Scans every constant in turn. Any id with no match, such as 7, falls back to DEFAULT rather
	 * than failing, so an unknown configured id gets default refresh behaviour.
	 */
	public static RefreshControllerType getRefreshControllerTypeById(int id) {
		for (RefreshControllerType type : RefreshControllerType.values()) {
			if (type.id == id) {
				return type;
			}
		}
		return RefreshControllerType.DEFAULT;
	}
}
