/*
 * Registry of activity log categories, each with a numeric id and a description, looked up by id
 * through getActivityLog. Every constant adds itself to a static map as it is constructed. A
 * sub-activity's id is its parent id plus an offset, so the Participate family occupies 3001 to
 * 3018 next to 1000, 2000, 3000 and 4000. A clashing id throws during class initialisation, which
 * leaves the whole class unusable.
 */
package com.fenmelor.common.statistics;

import java.util.HashMap;
import java.util.Map;

public class ActivityLog {

    /**
     * This map must stay declared above the constants. Static fields initialise in text order, so
     * constructors would otherwise write into a map that is still null.
     */
    private static Map<Integer, ActivityLog> map = new HashMap<>();

    /**
     * Returns null for an id that was never registered, such as 3019.
     */
    public static ActivityLog getActivityLog(int id) {
        return map.get(id);
    }

    /**
     * 豪华大餐
     */
    public static final ActivityLog Feast = new ActivityLog(1000, "豪华大餐");

    /**
     * 累计登天
     */
    public static final ActivityLog AcuLoginBonus = new ActivityLog(2000, "累计登天");


    /**
     * 参与活动
     */
    public static final ActivityLog Participate = new ActivityLog(3000, "活动参与");

    /**
     * 世界BOSS
     */
    public static final ActivityLog WorldBoss = new ActivityLog(Participate, 1, "世界BOSS");

    /**
     * 夺宝
     */
    public static final ActivityLog Snatch = new ActivityLog(Participate, 2, "夺宝");

    /**
     * 寻宝
     */
    public static final ActivityLog HuntTreasure = new ActivityLog(Participate, 3, "寻宝");

    /**
     * 斗战场
     */
    public static final ActivityLog BattleFiled = new ActivityLog(Participate, 4, "斗战场");

    /**
     * 委托任务
     */
    public static final ActivityLog EntrustTask = new ActivityLog(Participate, 5, "委托任务");

    /**
     * 乘风破浪
     */
    public static final ActivityLog ClimbeTower = new ActivityLog(Participate, 6, "乘风破浪");

    /**
     * 仙根争夺
     */
    public static final ActivityLog XiangenTask = new ActivityLog(Participate, 7, "仙根争夺");

    /**
     * 魔海猎场
     */
    public static final ActivityLog TeamNormalFb = new ActivityLog(Participate, 8, "魔海猎场");

    /**
     * 历练副本
     */
    public static final ActivityLog NormalFb = new ActivityLog(Participate, 9, "历练副本");

    /**
     * 百炼成仙
     */
    public static final ActivityLog TeamBailian = new ActivityLog(Participate, 10, "百炼成仙");

    /**
     * 护送灵兽
     */
    public static final ActivityLog EscortPet = new ActivityLog(Participate, 11, "护送灵兽");

    /**
     * 资源宝库
     */
    public static final ActivityLog ActivityFb = new ActivityLog(Participate, 12, "资源宝库");

    /**
     * 斩妖除魔
     */
    public static final ActivityLog TeamCutDemon = new ActivityLog(Participate, 13, "斩妖除魔");

    /**
     * 宝图任务
     */
    public static final ActivityLog TreasureMap = new ActivityLog(Participate, 14, "宝图任务");

    /**
     * 连战八方
     */
    public static final ActivityLog LianZhanBafang = new ActivityLog(Participate, 15, "连战八方");

    /**
     * 宗门入侵
     */
    public static final ActivityLog GuildInbreak = new ActivityLog(Participate, 16, "宗门入侵");

    /**
     * 花语情缘
     */
    public static final ActivityLog TeamAffection = new ActivityLog(Participate, 17, "花语情缘");

    /**
     * 英雄试炼
     */
    public static final ActivityLog EliteFb = new ActivityLog(Participate, 18, "英雄试炼");

    /**
     * 七日目标
     */
    public static final ActivityLog sevenDayTagert = new ActivityLog(4000, "七日目标");


    public final int id;
    public final String describe;

    /**
     * The constructors are package-private, so new categories can only be created from within this
     * package.
     */
    ActivityLog(int id, String describe) {
        this.id = id;
        this.describe = describe;
        // The fields are assigned before this check, but the instance is stored only when its id
        // is new.
        if (map.containsKey(id)) {
            throw new UnsupportedOperationException(String.format("duplicated id[%d]", id));
        }
        map.put(id, this);
    }

    ActivityLog(ActivityLog log, int subid, String describe) {
        // For example, WorldBoss passes Participate (3000) and 1, giving 3001. A subid of 1000
        // under Participate would give 4000, the id of sevenDayTagert.
        this.id = log.id + subid;
        this.describe = describe;
        if (map.containsKey(id)) {
            throw new UnsupportedOperationException(String.format("duplicated id[%d]", id));
        }
        map.put(id, this);
    }

}
