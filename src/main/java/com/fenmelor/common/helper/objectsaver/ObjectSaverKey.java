/*
 * Collects the what codes for stored objects. Each constant is a short decimal string for one
 * feature's data, and the comments give the feature and, in places, an older name or which storage
 * to use. The class adds no behaviour beyond what ObjectSaverKeyTips provides.
 */
package com.fenmelor.common.helper.objectsaver;

/**
 * ObjectSaver 的Key
 */
public class ObjectSaverKey extends ObjectSaverKeyTips {

    /** 招募普通侠客 - RECRUIT_N ，请使用 ObjectSaverStorage.ObjectSaveRedisDaily */
    public static final String RECRUIT_NORMAL_HERO = "0";
    /**
     * The value sits beside id and target in each stored key, so two constants with the same
     * string would read and overwrite each other's data.
     */
    public static final String RECRUIT_SUPER_HERO = "1";
    public static final String MALL_MYSTERY = "2";
    /**
     * 装备熔炉 - MATERIAL
     */
    public static final String EQUIP_RECYCLE = "3";
    /**
     * 擂台赛 - WINNING_STREAK
     */
    public static final String BATTLE_RECORD = "4";

    /** 拍照上传照片信息 - SHOWPHOTO */
    public static final String PHOTO = "5";

    /** 阵法调整 */
    public static final String LINE_UP = "6";

    /** 结拜 - HERO_BUDDY */
    public static final String BUDDY = "7";

    /** 大荒区域 - INTERREALM */
    public static final String ZONE = "8";

    public static final String TASK = "9";

    /** 生意相关 - RUNBUSINESS*/
    public static final String RUN_BUSINESS = "10";

    /** 每日活跃度 - DAILY_COLLECT_DEGREE*/
    public static final String DAILY_ACTIVITY = "11";

    /** 护送 - ESCORT */
    public static final String ESCORT = "12";

    /** 排行榜 - 截止今日排行 - RANK */
    public static final String RANK = "13";

    /** 委托 - ENTRUST_TASK */
    public static final String ENTRUST_TASK = "14";

    /** 活动 - COMMON_DAILY */
    public static final String COMMON_DAILY = "15";

    public static final String GUILD = "16";

    /** 累计登陆-GAIN_IMPROVED_TREAT */
    public static final String ACCUMULATE_LOGIN = "18";

    /** 个人PK死亡状态 - PK_STATUS */
    public static final String DEAD_STATUS = "19";

    /**
     * Constants without a comment are known only by their names here.
     */
    public static final String LAST_POSITION = "20";

    public static final String LOGIN_INFO = "21";

    /** 宝物熔炉-TREAURE_RECYCLE */
    public static final String TREAURE_RECYCLE = "22";

    /** 侠客熔炉-HERO_RECYCLE */
    public static final String HERO_RECYCLE = "23";

    public static final String ONLINE_BONUS = "24";

    /** 上次穿的时装Part **/
    public static final String LAST_FASHION_PART = "25";

    /** 测试服福利领取状态 **/
    public static final String TM_TEST_WALFARE = "26";

    /** 处理连斩活动 **/
    public static final String LIANZHAN = "27";

    /** 投资 **/
    public static final String INVESTMENT = "28";

    /** 处理首冲 **/
    public static final String FIRSTCHARGE = "29";

    /**
     * Numbers run upward; a new key should take the next unused number, since a reused one would
     * pick up data already saved under it.
     */
    public static final String INNERT_TEST_COMMON = "30";

    /** 登陆-N天活动-N_DAYS */
    public static final String N_DAYS = "31";

    /** 登陆-N天活动奖励-N_DAYS_REWARD */
    public static final String N_DAYS_REWARD = "32";

    public static final String GUILD_COMPETE = "33";

    public static final String RANK_STATUS = "34";

    /** 排行榜周期删除 */
    public static final String RANK_WEEK_DELETE = "35";

    public static final String ACHIEVE_SCORE = "36";

    /** 创角后N天登陆活动 -LOGIN_N_ACTIVE*/
    public static final String LOGIN_ACTIVITY = "37";

    /** 创角后N天登陆活动 领取-LOGIN_N_ACTIVE*/
    public static final String LOGIN_ACTIVITY_REWARD = "38";

    /** 坐骑时间 **/
    public static final String MOUNT_DATETIME = "39";

    /** 目标达成活动 **/
    public static final String TARGET_ACTIVITY = "40";

    /** 过期数据保存 **/
    public static final String EXPIRY_SAVE = "41";

    public static final String REDLIST_TYPE2 = "42";

    /** 封测活动-FENGCE_ACTIVITY */
    public static final String FENGCE_ACTIVITY = "43";

    public static final String RECRUIT_NORMAL_PET = "44";

    /**
     * Renaming a constant changes nothing stored, but changing its value leaves data saved under
     * the old string unreachable.
     */
    public static final String RECRUIT_SUPER_PET = "45";

}
