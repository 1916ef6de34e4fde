/*
 * Builds a fixed catalogue of approach constants, each tagged with a main category and a sub id
 * packed into one integer as mainId * 1000 + subId. The static block fills mianId_describe before
 * any constant is built, because static initialisers run in source order. Each constant's
 * constructor then checks that its main id has a description and registers itself in
 * combineId_approach, rejecting duplicates. Callers look constants up by combined id or by the two
 * parts, and read per-instance settings: full-bag mail id, broadcast id and two limit flags.
 */
package com.fenmelor.common.constant;

import com.mchange.v1.util.UnexpectedException;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are meant to exist only as the static constants below. Every construction registers
 * itself, so building another instance with an existing main/sub pair throws
 * UnsupportedOperationException.
 */
public class GetApproach {
	
	// 组合的id，approach
	public static Map<Integer, GetApproach> combineId_approach = new HashMap<>();
	
	
	/**
	 * Main category id to its text. The static block below fills it before the constants are
	 * built, so the constructor's containsKey check sees every entry.
	 */
	public static Map<Integer, String> mianId_describe = new HashMap<>();

	/**
	 * Returns null when no constant has this combined id, for example 4099.
	 */
	public static GetApproach getGetApproach(int combineId) {
		return combineId_approach.get(combineId);
	}
	
	/**
	 * Packs the pair through _getCombineId first, so a subId of 1000 or more throws rather than
	 * returning null. Main 7, sub 11 looks up 7011, which is FB_NORMAL_BONUS.
	 */
	public static GetApproach getGetApproach(int mainId, int subId) {
		return combineId_approach.get(_getCombineId(mainId, subId));
	}

	/**
	 * An unregistered main id, such as 43, gets the UNKNOWN constant's description instead of
	 * null.
	 */
	public static String getDescribe(int mainId) {
		String desc = mianId_describe.get(mainId);
		if (desc == null) return UNKNOWN.desc;
		return desc;
	}

	/**
	 * Combined id is mainId * 1000 + subId, so (4, 3) gives 4003. Sub ids must stay below 1000 so
	 * that getMainId and getSubId can split the value back apart. A sub id of 1000 would collide
	 * with the next main id's sub 0.
	 */
	private static int _getCombineId(int mainId, int subId) {
		if (subId >= 1000) {
			throw new UnexpectedException();
		}
		return mainId * 1000 + subId;
	}
	
	static {
		// 主id的描述
		mianId_describe.put(0, "其他");
		mianId_describe.put(1, "宠物");
		mianId_describe.put(2, "装备");
		mianId_describe.put(3, "英雄");
		mianId_describe.put(4, "背包公共");
		mianId_describe.put(5, "任务");
		mianId_describe.put(6, "宝物");
		mianId_describe.put(7, "副本");
		mianId_describe.put(8, "商城");
		mianId_describe.put(9, "聊天");
		mianId_describe.put(10, "空间");
		mianId_describe.put(11, "组队与雇佣");
		mianId_describe.put(12, "竞技场");
		mianId_describe.put(13, "境界");
		mianId_describe.put(14, "爬塔");
		mianId_describe.put(15, "押镖");
		mianId_describe.put(16, "世界boss");
		mianId_describe.put(17, "帮会");
		mianId_describe.put(18, "多人任务");
		mianId_describe.put(19, "多人副本");
		mianId_describe.put(20, "坐骑");				
		mianId_describe.put(21, "藏宝图");
		mianId_describe.put(22, "连战八方");
		mianId_describe.put(23, "招财功能");
		mianId_describe.put(24, "怪物掉落");
		mianId_describe.put(25, "夺宝系统");
		mianId_describe.put(26, "斩妖除魔");
		mianId_describe.put(27, "好友赠送");
		mianId_describe.put(28, "翻牌");
		mianId_describe.put(29, "系统");
		mianId_describe.put(30, "邮件");
		mianId_describe.put(31, "活动");
		mianId_describe.put(32, "福利");
		mianId_describe.put(33, "RMB充值");
		mianId_describe.put(34, "七天狂欢奖励");
		mianId_describe.put(35, "功能开放");
		mianId_describe.put(36, "投资理财");
		mianId_describe.put(37, "半月活动");
		mianId_describe.put(38, "首充奖励");
		mianId_describe.put(39, "N天活动奖励");
		mianId_describe.put(40, "成就");
		mianId_describe.put(41, "开服冲榜");
		// Main ids run from 0 to 42. A constant with main id 43 needs a matching put here first,
		// or its constructor throws during class initialisation.
		mianId_describe.put(42, "封测活动");
	}













	/**
	 * Three-argument constants default to canOverlap true, full-bag mail id 1, no broadcast, and
	 * both limit flags off.
	 */
	public static final GetApproach PET_EAT = new GetApproach(1, 1, "吞掉宠物");
	public static final GetApproach PET_RESET_APTITUDE = new GetApproach(1, 2, "宠物重置资质");
	public static final GetApproach PET_STAR_UP = new GetApproach(1, 3, "宠物升星级消耗");
	public static final GetApproach PET_SKILL_LV_UP = new GetApproach(1, 4, "宠物技能升级");

	/**
	 * The five-argument form sets the full-bag mail id explicitly but leaves the broadcast id at
	 * 0.
	 */
	public static final GetApproach PET_CELL = new GetApproach(1, 5, "购买宠物背包格子", true, 1);

	public static final GetApproach EQUIP_STRENGHTEN = new GetApproach(2,1,"装备强化");
	public static final GetApproach EQUIP_REFINE = new GetApproach(2,2,"装备精炼");

	public static final GetApproach HERO_EAT = new GetApproach(3,1,"英雄吞噬");
	public static final GetApproach HERO_EVOL = new GetApproach(3,2,"英雄进阶");
	public static final GetApproach HERO_SELECT_CAREER = new GetApproach(3,3,"转职");
	public static final GetApproach HERO_LEADER_RESET_SKILL = new GetApproach(3,4,"主角重置技能");
	public static final GetApproach HERO_LEADER_SKILL_LV_UP = new GetApproach(3,5,"主角技能升级");
	public static final GetApproach HERO_LEADER_RESETSKILL_BACK  = new GetApproach(3, 6, "重置主角技能返还", true, 1);
	public static final GetApproach USER_LEVELUP = new GetApproach(3, 7, "玩家升级", true, 1);

	public static final GetApproach MATERIAL_SALE = new GetApproach(4, 1, "物品出售", true, 1);
	public static final GetApproach MATERIAL_DECOMPOSE = new GetApproach(4, 2, "物品分解", true, 1);
	/**
	 * The six-argument form adds a non-zero broadcast id, so broadcast4Get returns true for this
	 * constant.
	 */
	public static final GetApproach MATERIAL_SYNTHESIS = new GetApproach(4, 3, "物品合成", true, 1, 1019);

	public static final GetApproach MATERIAL_RECYCLE = new GetApproach(4, 4, "物品回收", true, 1);
	public static final GetApproach MATERIAL_CELL = new GetApproach(4, 5, "背包扩张", true, 1);
	public static final GetApproach MATERIAL_USE = new GetApproach(4, 6, "物品使用", true, 1);
	public static final GetApproach MATERIAL_OPEN_GIFT = new GetApproach(4, 7, "开启礼包", true, 1, 1020);

	public static final GetApproach MATERIAL_OPEN_R_GIFT = new GetApproach(4, 8, "随机礼包", true, 1, 1020);
	public static final GetApproach MATERIAL_OPEN_F_GIFT = new GetApproach(4, 9, "固定礼包", true, 1, 1020);
	public static final GetApproach MATERIAL_OPEN_RPET_GIFT = new GetApproach(4, 10, "随机兽灵蛋", true, 51, 1030);
	public static final GetApproach MATERIAL_RESET = new GetApproach(4, 11, "物品还原", true, 1);
	public static final GetApproach MATERIAL_EXCHANGE = new GetApproach(4, 12, "物品兑换", true, 1);

	public static final GetApproach TASK = new GetApproach(5, 1, "任务", true, 1);
	public static final GetApproach TASK_RUN_BUSINESS = new GetApproach(5, 2, "完成跑商任务", true, 1);
	public static final GetApproach TASK_RUN_BUSINESS_ROB  = new GetApproach(5, 3, "劫商", true, 7);
	public static final GetApproach TASK_ESCORT_ROB = new GetApproach(5, 4, "押镖打劫奖励", true, 15);
	public static final GetApproach TASK_XIANGEN_SNATCH = new GetApproach(5, 5, "抢夺玩家仙根", true, 1);
	public static final GetApproach TASK_ENTRUST_TASK_HELP = new GetApproach(5, 6, "委托任务帮助别人", true, 1);
	public static final GetApproach TASK_ENTRUST_TASK_REWARD = new GetApproach(5, 7, "委托任务奖励", true, 1);
	/**
	 * A full-bag mail id of 0 makes backFullCanGet4Mail return false for this approach.
	 */
	public static final GetApproach TASK_CONDITION = new GetApproach(5, 8, "任务条件", true, 0);

	public static final GetApproach TRESURE_EAT = new GetApproach(6,1,"宝物吞噬经验");
	public static final GetApproach TRESURE_REFINE_LV = new GetApproach(6,2,"宝物精炼等级");

	public static final GetApproach FB_SWEEP = new GetApproach(7,1,"副本扫荡", true, 8);
	/**
	 * Because the three-argument form defaults the mail id to 1, backFullCanGet4Mail is true for
	 * this spend-type constant as well.
	 */
	public static final GetApproach FB_RESET_TIMES = new GetApproach(7,2,"副本重置次数");
	public static final GetApproach FB_COST_STRENGTH = new GetApproach(7,3,"副本消耗体力");
	public static final GetApproach FB_NORNAL_STAR_BONUS = new GetApproach(7,4,"领取历练副本宝箱", true, 1);
	public static final GetApproach FB_NORMAL_RESET_TIME = new GetApproach(7, 5, "购买历练次数");
	public static final GetApproach FB_ELITE_RESET_TIME = new GetApproach(7, 6, "精英副本购买次数");
	public static final GetApproach FB_JINBI_RESET_TIME = new GetApproach(7, 7, "金币副本购买次数");
	public static final GetApproach FB_TREASURE_RESET_TIME = new GetApproach(7, 8, "须弥副本购买次数");
	public static final GetApproach FB_ZHANHUN_RESET_TIME = new GetApproach(7, 9, "战魂副本购买次数");
	public static final GetApproach FB_BONUS = new GetApproach(7,10,"副本奖励");
	public static final GetApproach FB_NORMAL_BONUS = new GetApproach(7, 11, "历练副本奖励", true, 29, 1021);
	public static final GetApproach FB_ELITE_BONUS = new GetApproach(7, 12, "精英副本奖励", true, 30, 1022);
	public static final GetApproach FB_JINBI_BONUS = new GetApproach(7, 13, "金币副本奖励", true, 1);
	public static final GetApproach FB_TREASURE_BONUS = new GetApproach(7, 14, "须弥副本奖励", true, 32);
	public static final GetApproach FB_ZHANHUN_BONUS = new GetApproach(7, 15, "战魂副本奖励", true, 1);
	public static final GetApproach FB_TOLLGATE_FIRST_BONUS = new GetApproach(7, 16, "第一次通关FB奖励", true, 1);

	public static final GetApproach MALL = new GetApproach(8, 1, "商城购买", true, 1);
	public static final GetApproach MALL_MYSTERY_REFRESH = new GetApproach(8, 2, "神秘商店刷新");
	public static final GetApproach MALL_RECRUIT = new GetApproach(8, 3, "英雄招募", true, 1, 1017);
	public static final GetApproach MALL_RECRUIT_1 = new GetApproach(8, 4, "抽卡1", true, 1, 1017);
	public static final GetApproach MALL_RECRUIT_10 = new GetApproach(8, 5, "10连抽", true, 1, 1017);
	public static final GetApproach MALL_INGOT = new GetApproach(8, 6, "道具商城购买", true, 1, 1031);
	public static final GetApproach MALL_VIP = new GetApproach(8, 7, "VIP商城购买", true, 1, 1031);
	public static final GetApproach MALL_RED_PACKET = new GetApproach(8, 8, "红包商城购买", true, 1, 1031);
	public static final GetApproach MALL_MYSTERY = new GetApproach(8, 9, "神秘商城购买", true, 1, 1024);
	public static final GetApproach MALL_WUXUN = new GetApproach(8, 10, "武勋商城购买", true, 1, 1025);
	public static final GetApproach MALL_FASHION = new GetApproach(8, 11, "时装商城购买", true, 1, 1031);
	public static final GetApproach MALL_MOUNT = new GetApproach(8, 12, "坐骑商城购买", true, 1, 1031);
	public static final GetApproach MALL_XIAYI = new GetApproach(8, 13, "侠义值商城购买", true, 1);

	public static final GetApproach CHAT = new GetApproach(9,1,"聊天消耗");

	public static final GetApproach ZONE_SET_GIFT  = new GetApproach(10,1,"空间放置礼物");
	public static final GetApproach ZONE_GIFT = new GetApproach(10, 2, "空间赠礼", true, 1);

	public static final GetApproach TEAM_EMPLOY_MERCENARY  = new GetApproach(11,1,"组队雇佣");
	public static final GetApproach TEAM_MERCENARY_INCOME = new GetApproach(11, 2, "雇佣收益", true, 1);
	public static final GetApproach TEAM_BATTLE = new GetApproach(11, 3, "组队战斗", true, 1);

	public static final GetApproach ARENA = new GetApproach(12, 1, "竞技场", true, 1);

	public static final GetApproach STATE_ACTIVE = new GetApproach(13,1,"境界激活");

	public static final GetApproach TOWER_CHALLENGE = new GetApproach(14, 1, "爬塔挑战", true, 10);
	public static final GetApproach TOWER_SWEEP = new GetApproach(14, 2, "爬塔扫荡", true, 11);
	public static final GetApproach TOWER_RESET  = new GetApproach(14,3,"爬塔重置", true, 11);

	public static final GetApproach ESCORT_REFRESH  = new GetApproach(15,1,"押镖刷新", true, 14);
	public static final GetApproach ESCORT_TASK_BONUS = new GetApproach(15, 2, "押镖完成任务", true, 14);
	public static final GetApproach ESCORT_PROTECTED = new GetApproach(15, 3, "押镖保护", true, 14);
	public static final GetApproach ESCORT_ROB_WIN_REWARD = new GetApproach(15, 4, "押镖打劫战斗胜利", true, 14);

	public static final GetApproach WORLD_BOSS_RELIVE  = new GetApproach(16,1,"世界boss复活");
	public static final GetApproach WORLD_BOSS_STIMULATE = new GetApproach(16, 2, "世界boss鼓舞");
	public static final GetApproach WROLD_BOSS_BONUS = new GetApproach(16, 3, "世界boss奖励");

	public static final GetApproach GUILD_CREATE = new GetApproach(17, 1, "创建帮会");
	public static final GetApproach GUILD_DONATE = new GetApproach(17, 2, "帮会捐献");
	public static final GetApproach GUILD_SHOP = new GetApproach(17, 3, "宗门商店", true, 1, 1026);
	public static final GetApproach GUILD_INBREAK = new GetApproach(17, 4, "宗门入侵");
	public static final GetApproach GUILD_TASK = new GetApproach(17, 5, "宗门任务");
	public static final GetApproach GUILD_INBREAK_BONUS = new GetApproach(17, 6, "宗门入侵奖励", true, 1);
	public static final GetApproach GUILD_COMP_LIFEPOWE = new GetApproach(17, 7, "宗门战购买生命能量");
	public static final GetApproach GUILD_COMP_BATTLE = new GetApproach(17, 8, "宗门对战");

	public static final GetApproach MTASK = new GetApproach(18, 1, "多人任务", true, 1);
	public static final GetApproach MTASK_COLLECT_TRASURE = new GetApproach(18, 2, "情缘采集宝箱", true , 1);
	/**
	 * Sub ids need not be contiguous: main id 18 jumps from 2 to 9, so lookups of 18003 through
	 * 18008 return null.
	 */
	public static final GetApproach MTASK_AFFECTION_TASK  = new GetApproach(18, 9, "情缘任务奖励", true, 1);

	public static final GetApproach MFB = new GetApproach(19, 1, "多人副本", true, 1);
	public static final GetApproach MFB_TEAM_NORAM = new GetApproach(19, 2, "魔海猎场", true, 31, 1023);

	public static final GetApproach MOUNT_EVOL = new GetApproach(20, 1, "坐骑升阶", true, 1);
	public static final GetApproach MOUNT_EVOL_SEND = new GetApproach(20, 2, "坐骑升阶送幻化坐骑", true, 1);


	public static final GetApproach TREASURE_MAP_USE = new GetApproach(21, 1, "藏宝图挖宝", true, 1, 1036);
	public static final GetApproach TREASURE_MAP_TASK_REWARD = new GetApproach(21, 2, "藏宝图任务奖励", true, 1);

	public static final GetApproach LIANZHAN_SCRIPT_BONUS = new GetApproach(22, 1, "连战八方节点奖励", true, 1, 1032);
	public static final GetApproach LIANZHAN_FINISH_BONUS = new GetApproach(22, 2, "连战八方结算奖励", true, 1, 1033);

	public static final GetApproach ZHAOCAI = new GetApproach(23, 1, "招财功能", true, 1);

	public static final GetApproach MONST_DROP = new GetApproach(24, 1, "场景怪掉落", true, 1);
	public static final GetApproach FIELD_BOSS = new GetApproach(24, 2, "野外boss奖励", true, 18, 1029);

	public static final GetApproach SNATCH = new GetApproach(25, 1, "龙宫夺宝", true, 1);
	public static final GetApproach SNATCH_SEND = new GetApproach(25, 2, "龙宫夺宝系统赠送", true, 1);

	public static final GetApproach TEAM_CUT_DEMON_N_BONUS = new GetApproach(26, 1, "组队斩妖除魔普通奖励", true, 1, 1037);
	public static final GetApproach TEAM_CUT_DEMON_U_BONUS = new GetApproach(26, 2, "组队斩妖除魔魔皇奖励", true, 1, 1040);;

	public static final GetApproach BUDDY = new GetApproach(27, 1, "好友赠送", true, 1);

	public static final GetApproach FLIP_CARD = new GetApproach(28, 1, "翻牌", true, 1, 1028);

	public static final GetApproach FEATURE_OPEN = new GetApproach(29, 1, "功能开启", true, 1);
	public static final GetApproach EXPECT = new GetApproach(29, 2, "期待奖励", true, 1);

	/**
	 * MAIL is the only constant isUnDirectly recognises. Its mail id of 0 also makes
	 * backFullCanGet4Mail false.
	 */
	public static final GetApproach MAIL = new GetApproach(30, 1, "邮件", true, 0);

	public static final GetApproach SEVEN_DAY_GOAL = new GetApproach(31, 1, "7天目标", true, 28);
	public static final GetApproach CD_KEY = new GetApproach(31, 2, "兑换码", true, 26);
	public static final GetApproach SHARE_BAG = new GetApproach(31, 3, "分享礼包", true, 27);
	public static final GetApproach ZHANLI_ZHENGBA = new GetApproach(31, 4, "战力争霸", true, 1);
	public static final GetApproach LV_ZHENGBA = new GetApproach(31, 5, "等级争霸", true, 1);

	public static final GetApproach SIGNIN = new GetApproach(32, 1, "签到", true, 1);
	public static final GetApproach SIGNIN_LOTTERY = new GetApproach(32, 2, "签到抽奖", true, 1);
	public static final GetApproach LEVEL_WELFARE = new GetApproach(32, 3, "等级礼包", true, 1);
	public static final GetApproach FEAST = new GetApproach(32, 4, "豪华大餐", true, 1);
	public static final GetApproach ACCUMULATE_LOGIN = new GetApproach(32, 5, "累计登陆", true, 1);
	public static final GetApproach ONLINE_BONUS = new GetApproach(32, 6, "在线奖励", true, 1);
	public static final GetApproach COMMON_DAILY = new GetApproach(32, 7, "每日活跃度奖励", true, 40);
	public static final GetApproach SMALL_TOPUP = new GetApproach(32, 8, "小额充值每日奖励", true, 1);

	public static final GetApproach RMB_CHARGE = new GetApproach(33, 1, "人民币充值", true, 1);

	public static final GetApproach OPEN_SERVER_CARIVAL = new GetApproach(34, 1, "七天狂欢奖励", true, 1);

	public static final GetApproach FEATURE_OPEN_BONUS = new GetApproach(35, 1, "功能开放赠送", true, 1);

	public static final GetApproach INVESTMENT = new GetApproach(36, 1, "投资理财奖励", true, 1);

	public static final GetApproach HALF_MONTH_REWARD = new GetApproach(37, 1, "半月活动奖励", true, 1);

	public static final GetApproach FIRSTCHARGE = new GetApproach(38, 1, "首充奖励", true, 1);

	public static final GetApproach CUMULATIVE_CHARGE = new GetApproach(39, 1, "累计充值奖励", true, 1);
	public static final GetApproach SINGLE_CHARGE = new GetApproach(39, 2, "单笔充值奖励", true, 1);
	public static final GetApproach CUMULATIVE_CONSUMPTION = new GetApproach(39, 3, "累计消费奖励", true, 1);
	public static final GetApproach SINGLE_CONSUMPTION = new GetApproach(39, 4, "单笔消费奖励", true, 1);
	public static final GetApproach NDAYS = new GetApproach(39, 5, "N天消费充值活动领取奖励", true, 1);
	public static final GetApproach DAILY_CHARGE = new GetApproach(39, 6, "每日充值奖励", true, 0);
	public static final GetApproach LOGIN_ACTIVITY = new GetApproach(39, 7, "登陆活动奖励", true, 0);
	public static final GetApproach TARGET_ACTIVITY = new GetApproach(39, 8, "目标活动奖励", true, 0);

	public static final GetApproach ACHIEVE_SCORE = new GetApproach(40, 1, "成就点奖励", true, 1);

	public static final GetApproach RED_LIST = new GetApproach(41, 1, "开服冲榜奖励", true, 1);

	public static final GetApproach FEGNCE = new GetApproach(42, 1, "封测活动奖励", true, 1);

	/**
	 * UNKNOWN has combined id 0 (main 0, sub 0), and its desc is the text getDescribe falls back
	 * to.
	 */
	public static final GetApproach UNKNOWN = new GetApproach(0, 0, "未知", true, 1);
	public static final GetApproach CHANGE_NAME = new GetApproach(0, 1, "修改名字");
	public static final GetApproach RELIVE  = new GetApproach(0,2,"死亡复活");
	public static final GetApproach RED_PACKET  = new GetApproach(0,3,"抢红包", true, 1);
	public static final GetApproach BACKSTAGE  = new GetApproach(0,4,"客服后台发放");
	public static final GetApproach POWER_MATCH = new GetApproach(0, 5, "战力比拼活动");
	/**
	 * Main id 0 holds sub ids 0 to 6. A group's position in this list does not matter; only each
	 * combined id must be unique.
	 */
	public static final GetApproach SHARE = new GetApproach(0, 6, "分享奖励", true, 1);


	/** 超过背包，可以走邮件*/
	public final long backFullMailId;
	/** 可叠加 **/
	public final boolean canOverlap;
	/** 广播ID **/
	public final int broadCastId;
	/** 走此接口是存在每日次数与限制 */
	public final boolean enableDailyAndMaxLimit;
	/**存储了一个额外标记，即使是获取没有超过限制，也是需要记录*/
	public final boolean enableSuccWithoutLimit;


	/**
	 * Every other constructor delegates here. It computes the combined id, which throws
	 * UnexpectedException when subId is 1000 or more, then stores the fields and registers the
	 * instance. During static initialisation any exception thrown here surfaces as
	 * ExceptionInInitializerError, and the class becomes unusable.
	 */
	public GetApproach(int id, int subId, String desc, boolean canOverlap, long backFullMailId,int broadCastId,
					   boolean enableDailyAndMaxLimit,boolean enableSuccWithoutLimit) {
		
		// Must be assigned before registration below, since combineId is the map key.
		combineId = _getCombineId(id, subId);
		this.desc = desc;
		this.canOverlap = canOverlap;
		this.backFullMailId = backFullMailId;
		this.broadCastId = broadCastId;
		this.enableDailyAndMaxLimit = enableDailyAndMaxLimit;
		this.enableSuccWithoutLimit = enableSuccWithoutLimit;
		
		// Check-then-put: a second constant reusing a pair such as (1, 1) fails here with
		// UnsupportedOperationException.
		if (!combineId_approach.containsKey(combineId)) {
			combineId_approach.put(combineId, this);
		} else {
			throw new UnsupportedOperationException();
		}
		
		// Runs after the put above, so when this throws the instance is already in
		// combineId_approach.
		if (!mianId_describe.containsKey(id)) {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Broadcast id defaults to 0 and both limit flags to false.
	 */
	public GetApproach(int id, int subId, String desc, boolean canOverlap, long backFullMailId) {
		this(id, subId, desc, canOverlap, backFullMailId,0, false, false);
	}

	/**
	 * Only the two limit flags default to false here.
	 */
	public GetApproach(int id, int subId, String desc, boolean canOverlap, long backFullMailId,int broadCastId) {
		this(id, subId, desc, canOverlap, backFullMailId, broadCastId, false, false);
	}

	/**
	 * Uses mail id 1, so backFullCanGet4Mail is true for every constant built this way.
	 */
	public GetApproach(int id, int subId, String desc) {
		this(id, subId, desc, true, 1, 0, false, false);
	}
	
	/**
	 * True for any non-zero mail id, negatives included. The id itself is read through getMailId.
	 */
	public boolean backFullCanGet4Mail() {
		if (backFullMailId != 0) return true;
		return false;
	}
	
	/**
	 * Non-zero means broadcast: FLIP_CARD with its non-zero id gives true, while ARENA, built
	 * without a broadcast id, gives false.
	 */
	public boolean broadcast4Get() {
		return broadCastId != 0;

	}
	
	/**
	 * The same value backFullCanGet4Mail tests; it is 0 for MAIL and TASK_CONDITION.
	 */
	public long getMailId() {
		return backFullMailId;
	}

	public int getBroadCastId() {
		return broadCastId;
	}
	
	/** 组合小id和大分类的id */
	public final int combineId;
	
	/**
	 * The packed mainId * 1000 + subId value, also the key in combineId_approach.
	 */
	public int getCombineId() {
		return combineId;
	}

	/**
	 * Recovers the sub id as the remainder: 7011 % 1000 = 11. This relies on sub ids staying below
	 * 1000, which _getCombineId enforces.
	 */
	public int getSubId() {
		return combineId % 1000;
	}

	/**
	 * Integer division drops the sub id: 7011 / 1000 = 7, and for main id 0 constants such as 5 it
	 * gives 0.
	 */
	public int getMainId() {
		return combineId / 1000;
	}

	/**
	 * Text for this single approach, distinct from the main-category text kept in mianId_describe.
	 */
	public final String desc;
	
	public String getDesc() {
		return desc;
	}

	/**
	 * equals is not overridden, so this is an identity test. Only the MAIL constant returns true,
	 * and no other instance can share its ids because the constructor rejects duplicates.
	 */
	public boolean isUnDirectly() {
		return this.equals(MAIL);
	}


}
