/*
 * Holds the single implementation of game-specific rules that the core scene and battle code calls
 * into, such as world-boss limits, drops, team lookups, user lookups and move checks. init must be
 * given a non-null subclass before instance() is used; until then instance() returns null.
 */
package com.fenmelor.core;

import com.baitian.mobileserver.protocol.IParamObject;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.datasource.BattleDataSource;
import com.fenmelor.core.scene.refresh.battle.LimitContextBefore;
import com.fenmelor.core.scene.refresh.battle.LimitContextEnd;
import com.fenmelor.socketserver.user.User;

import java.util.List;

public abstract class CoreLocal {

	/**
	 * Declared volatile so that threads calling instance() without a lock see the object published
	 * by init.
	 */
	private static volatile CoreLocal _instance = null;

	public static CoreLocal instance() {
		return _instance;
	}

	public static void init(CoreLocal instance) {
		// A null argument is rejected before the lock is taken, so an existing instance is never
		// cleared.
		if (instance == null) {
			throw new IllegalArgumentException(
					"<CoreLocal> argument is null");
		}

		synchronized (CoreLocal.class) {
			// Calling init again replaces the previous instance.
			_instance = instance;
			LoggerUtil.info(String.format("<CoreLocal> init class[%s]", instance.getClass().getName()));
		}
	}
	
	/**
	 * 获得两点之间的距离上限。两点之间的距离超过此值，即判定为瞬移
	 */
	public abstract int getSceneDistance();

	/**
	 * 战斗结束之后的掉落物品处理
	 * @param target
	 * @param items
	 */
	public abstract void dropItemAfterBattle(User target, int[] items);

	/**
	 * 获得战斗后掉落物品
	 * @param target
	 * @param responseParams
	 */
	public abstract void gainDropItemAfterBattle(User target, IParamObject responseParams);

	/**
	 * Boss战斗之前的条件判断
	 * @param target
	 */
	public abstract boolean canStartBattleForWorldBoss(User target);

	/**
	 * 开始
	 * @param context
	 */
	public abstract void beforeBattleForWorldBoss(LimitContextBefore context);

	/**
	 * 结束
	 * @param context
	 */
	public abstract void afterEndBattleForWorldBoss(LimitContextEnd context);
	
	/**
	 * CoreExtension compares this id with the requested scene to decide whether a same-scene
	 * rejoin keeps the client's coordinates.
	 */
	public abstract int getWorldBossSceneId();
	
	public abstract User getUserNotNull(long userId);
	
	public abstract User getUserMayNull(long userId);
	
	public abstract int getTeamId(User user);
	
	public abstract List<User> getTeamMembersCopyIncludeSelf(User user);
	
	public abstract List<User> getTeamMemberCopy(int teamId);
	
	public abstract BattleDataSource genTeamBattleDataSource(int teamId, boolean isLeader);

	public abstract boolean inFlying(User user);
	
	public abstract void dealWithOtherPlayerData(long targetId, Runnable task);
    /**
     * 是否有效的自动移动请求
     * 
     * @param targetId
     */
    public abstract boolean validAutoMove(long targetId);

    /**
     * 最大的能阻止进入战斗的时间
     * @param user
     */
    public abstract int getMaxCanSkipBattleTime(User user);
}
