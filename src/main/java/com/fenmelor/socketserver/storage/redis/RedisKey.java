/*
 * Short string prefixes that name Redis data areas; the fields are plain constants with no
 * behaviour. Every value here is distinct. Changing a value moves that area to a new key, so data
 * stored under the old value is no longer found. Under RedisFacade's cache format, prefix "it", id
 * 5 and subKey "a" give "it_5_a". The underscore after the prefix keeps keys built from "key1" and
 * "key11" apart.
 */
package com.fenmelor.socketserver.storage.redis;

public class RedisKey {
	
	/** 通用任务模板key */
	public static final String TASK = "tk";
	/** 英雄基础数据模板 */
	public static final String HERO = "hr";
	/** 道具基础数据模板 */
	public static final String ITEM = "it";
	/** 道具key */
	public static final String ITEM_DATA = "id";
	/** 用户角色缓存 */
	public static final String SCORE = "sc";
	/** 装备基础数据模板 */
	public static final String EQUIP = "eq";
	/** 藏宝基础数据模板 */
	public static final String TREASURE = "tr";
	/** 技能基础数据模板 */
	public static final String SKILL = "sk";
	/** 商城相关redis key */
	public static final String MALL = "ml";
	/** 资源锁定状态 */
	public static final String RESOURCE_LOCKER = "rl";
	/** 宝物redis */
	public static final String PET = "pt";
	//====== 旧代码redis key ===========
	/** 邮件 */
	public static final String MAIL = "key1";
	/** 好友模块redis */
	public static final String BUDDY = "key2";
	/** 好友申请模块redis */
	public static final String BUDDY_REQUEST = "key3";
	/** 爬塔排行榜 */
	public static final String CLIMB_TOWER_RANK = "key4";
	/** 团队任务 */
	public static final String TEAM_TASK = "key5";
	/** 坐骑 */
	public static final String MOUNT = "key6";
	/** 玩家信息 */
	public static final String STATUS = "key7";
	/** 坐骑 幻化*/
	public static final String MOUNT_EVOL = "key8";
	/** fashion */
	public static final String FASHION = "key9";
	/** xiangen */
	public static final String XIANGEN = "key10";
	/** climb */
	public static final String CLIMB_TOWER = "key11";
	/** signIn */
	public static final String SINGN_IN = "key12";
	/** FB模块 */
	public static final String FB_KEY = "key13";
	/** 功能开放模块 */
	public static final String FEATURE_OPEN = "key14";
	/** 盛宴活动 */
	public static final String FEAST = "key15";
	/** 远征引导 */
	public static final String GUIDE = "key16";
	/** 开服目标1 */
	public static final String SERVER_DAY_GOAL = "key17";
	/** 开服狂欢1 */
	public static final String OPEN_SERVER_CARNIVATE = "key18";
	/** 半月祭 */
	public static final String HALF_MONTH = "key19";
	/** 背包 */
	public static final String BACKPACK = "key20";
	/** 统计目标 */
	public static final String TARGET_STATISTICS = "key21";
	/** key22 */
	public static final String ACHIEVE = "key22";
	/** 封测套装redis key=key23 */
	public static final String FENGCE = "key23";
	
	/**
	 * FB ("fb") and FB_KEY ("key13") are separate constants with different values, so they address
	 * different data.
	 */
	public static final String FB = "fb";
	//竞技场redis key
	public static final String ARENA = "arena";
	
}
