package com.fenmelor.core.battle.rule;

/**
 * 战斗类型
 * 
 */
public enum BattleTypeEnum{
	
	/*--- PVE 部分 ---*/
	//-- 客户端号召 --
	SINGLE_FB(1, false), // 单人副本
	TEAM_FB(2, true), // 组队副本
	Arena(3, false), // 竞技
	RunBusiness(4, false), // 跑商
	MONST_CLIENT(5, false), // 怪物攻城:客户端战斗报告版

	//-- 服务端号召 --
	MONST_SERVER_SINGLE_REALTIME(6, false), // 怪物攻城 -- 根据服务端号召战斗返回实时战斗
	MONST_SERVER_TEAM_REALTIME(7, true), // 组队怪物攻城 -- 根据服务端号召战斗返回实时战斗
	SNATCH_TREASURE(8, false), // 夺宝
	ClimbTower(9, false), // 爬塔
	MONST_SERVER_SINGLE_REPORT(10, false), // 怪物攻城 -- 根据服务端号召战斗返回战斗报表
	MONST_SERVER_TEAM_REPORT(11, true), // 组队怪物攻城 -- 根据服务端号召战斗返回战斗报表
	WORLD_BOSS(12, false), // 世界BOSS
	ESCORT(13, false), // 护送
	XIANGEN(14, false), // 寻恩
	TREASURE_TASK(15, false), // 寻宝任务
	ActFBTreasureExp(16, false), // 金银副本-经验
	ActFBHeroExp(17, false), // 金银副本-英雄经验
	ActFBGold(18, false), // 金银副本-金钱
	FieldBoss(19, true), // 野外BOSS

	/*--- PVP部分 ---*/
	PLAYER_PK(20, false), // 玩家英雄PK
	PLAYER_KILL(21, false), // 玩家看到PK
	
	GUILD_BATTLE(24, false), // 公会战
	
	;

	/**
	 * Matches the typeId attribute in the battle type config.
	 */
	public final int id;
	/**
	 * True only for TEAM_FB, MONST_SERVER_TEAM_REALTIME, MONST_SERVER_TEAM_REPORT and FieldBoss.
	 */
	public final boolean isTeam;

	BattleTypeEnum(int id, boolean isTeam) {
		this.id = id;
		this.isTeam = isTeam;
	}

	/**
	 * Linear scan; returns null for an unmatched id such as 22. Ids must stay in step with the
	 * configured typeId values.
	 */
	public static BattleTypeEnum getTypeById(int id) {
		for (BattleTypeEnum type : BattleTypeEnum.values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
}
