/*
 * Maps a configured removal type id to the factory that builds its RemoveController from a params
 * string.
 */
package com.fenmelor.core.scene.refresh.removecontroller;

public enum RemoveControllerType {
	/** 根据刷新配置决策是否移除 */
	BY_REFRESH_CONTROLLER(1) {
		@Override
		RemoveController buildRemoveController(String params) {
			return new RemoveDecideByRefreshController(params);
		}
	},
	/** 被挑战了指定次数后 移除 */
	BE_CHANGED_SOME_COUNT(2) {
		@Override
		RemoveController buildRemoveController(String params) {
			return new RemoveOnBeChallengeSomeCount(params);
		}
	},
	/** 死亡了指定次数后 移除 */
	DEAD_SOME_COUNT(3) {
		@Override
		RemoveController buildRemoveController(String params) {
			return new RemoveOnDeadSomeCount(params);
		}
	};

	public final int id;

	RemoveControllerType(int id) {
		this.id = id;
	}

	/**
	 * Package-private, so code elsewhere creates controllers through createRemoveController.
	 */
	abstract RemoveController buildRemoveController(String params);

	/**
	 * Scans the constants for the id. An unknown id such as 0 builds a BY_REFRESH_CONTROLLER
	 * controller instead of failing.
	 */
	public static RemoveController createRemoveController(int type, String params) {
		for (RemoveControllerType removeType : RemoveControllerType.values()) {
			if (removeType.id == type) {
				return removeType.buildRemoveController(params);
			}
		}
		// 默认
		return BY_REFRESH_CONTROLLER.buildRemoveController(params);
	}
}
