/*
 * Integer codes passed as the second key part of the counters, grouped by comment into accumulated
 * per-day counts, long-lived counts and expiring counts. The groups reuse numbers: both the
 * per-day and the long-lived codes start at 1, and only the expiring codes sit in the 9000 range.
 * Class initialization passes this class to checkKeyName, which it inherits from
 * DoneCounterKeyTips.
 */
package com.fenmelor.common.helper.donecounter;

public class DoneCounterKey extends DoneCounterKeyTips {

    // 次数累积
    public static final int TM_TEAM_PRESTIGE = 1;
    /**
     * Per-day codes are not contiguous: 5 and 10 are unused.
     */
    public static final int TM_ARENA = 2;
    public static final int TM_ZONE_POPULAR = 3;
    public static final int TM_SCORE_LIMIT = 4;
    public static final int TM_RUN_BUSINESS_ROB = 6;
    public static final int TM_ESCORT_ROB = 7;
    public static final int TM_ENTRUST_TASK_REWARD = 8;
    public static final int TM_WORLD_BOSS_COUNT = 9;
    public static final int TM_REPORT_COUNT = 11;
    public static final int TM_CUT_DEMON_BONUS_COUNT = 12;
    public static final int TM_GUILD_TASK = 13;
    public static final int TM_MYSTERY_MALL = 14;
    public static final int TM_SKIP_BATTLE = 15;

    // 长期存在
    public static final int LM_USE_MATERIAL = 1;
    public static final int LD_INGOT = 1;
    public static final int LD_RECRUIT = 2;
    public static final int LD_RECUILT_DATETME = 3;
    public static final int LD_STATE = 4;
    public static final int LD_WORLD_BOSS = 5;
    public static final int LD_FIELD_BOSS = 6;
    public static final int LD_STATUS_FIRST = 7;
    /**
     * Despite its LM_ name, this constant continues the LD_ numbering at 8.
     */
    public static final int LM_CUT_DEMON_BONUS_COUNT = 8;
    public static final int LD_SINGLE_CONSUMPTION = 9;

    //过期
    public static final int SK_SCORE = 9001;
    public static final int SK_FB = 9002;
    public static final int SK_ABBUTAL = 9003;
    public static final int SK_SNATCH = 9005;
    public static final int SK_HERO = 9006;
    public static final int SK_BUDDY = 9007;
    public static final int SK_TASK = 9008;
    public static final int SK_BATTLE = 9009;
    public static final int SK_RANK_TIME = 9010;
    public static final int SK_FLIP_CARD = 9011;
    public static final int SK_VIP = 9012;
    public static final int SK_POWER_MATCH = 9013;
    public static final int SK_LevelWelfare = 9014;
    public static final int SK_GUILD = 9015;
    public static final int SK_INNER_TEST_LEVEL_BAG = 9016;
    public static final int SK_INNER_TEST_SHARE_BAG = 9017;
    public static final int SK_DEAD_STATUS = 9018;
    public static final int SK_CD_KEY = 9019;
    public static final int SK_SHARE_BAG = 9020;
    public static final int SK_SCENE = 9021;
    public static final int SK_ZHAOCAI = 9022;
    public static final int SK_LEVEL_EXPECT = 9023;
    public static final int SK_MOUNT = 9024;
    public static final int SK_GUILD_INBREAK = 9025;
    public static final int SK_PET_STATUS = 9026;
    public static final int SK_WORLDBOSS_FLAG = 9027;
    public static final int SK_ENTRUST_TASK = 9028;
    /**
     * From here on, names drop the SK_ prefix, but the values continue the same sequence.
     */
    public static final int MONTH_CARD_DAILY_BONUS = 9029;
    public static final int SK_CHAT_TIME = 9030;
    public static final int SK_SHARE = 9031;//分享
    public static final int ZONE_FLOWER_COUNT = 9032;
    public static final int DIG_TRASURE_COUNT = 9033;
    public static final int ACHIEVE_SCORE = 9034;
    public static final int TAREET_COUNT = 9035;
    public static final int TEAM_ATTECTION_USER = 9036;
    public static final int DIG_MONSTE_ACC = 9037;
    public static final int VIP_CHARGE_LIMIT = 9038;
    /**
     * 小额赠送
     */
    public static final int SMALL_TOPUP_BONUS = 9039;


    static {
        // Runs once, when the class is first initialized.
        checkKeyName(DoneCounterKey.class);
    }
}
