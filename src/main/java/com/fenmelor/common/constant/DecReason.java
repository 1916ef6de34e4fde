/*
 * Registry of reasons for consuming items or currency, each with an integer id and a description.
 * Every constant registers itself from its constructor in a static id-ordered map, and
 * getDecReason looks reasons up by id. main prints SQL that writes all registered reasons to a
 * database table. The copy constructors make variants that override the limit flag or add a sub-id
 * while keeping the id and description.
 */
package com.fenmelor.common.constant;

import java.util.Map;
import java.util.TreeMap;

public class DecReason
{
    
    /**
     * Must stay declared before the constants: static fields initialize in textual order, so
     * otherwise the constructors below would put into a null map. TreeMap keeps the ids sorted.
     */
    private static Map<Integer, DecReason> id_reason = new TreeMap<Integer, DecReason>();
    
    public static DecReason getDecReason(int id)
    {
        // Returns null for an id that no reason registered.
        return id_reason.get(id);
    }
    
    /**
     * Ids are grouped by area: general 0-1, hero 10-14, items 30-42, instances 50-52 and business
     * 60-81.
     */
    public static final DecReason UNKNOWN = new DecReason(0, false, "未知");
    
    public static final DecReason MOVE_PLACE = new DecReason(1, false, "移位置");
    
    // 英雄
    public static final DecReason FOR_HERO_EAT = new DecReason(10, false, "英雄吞噬");
    
    public static final DecReason FOR_HERO_EVOL = new DecReason(11, false, "英雄进阶");
    
    public static final DecReason FOR_SKILL_LEVELUP = new DecReason(12, false, "英雄技能升级");
    
    public static final DecReason FOR_SELECT_CAREER = new DecReason(13, false, "转职");
    
    public static final DecReason FOR_RESET_SKILL = new DecReason(14, false, "重置技能");
    
    // 物品
    public static final DecReason FOR_USE = new DecReason(30, false, "物品使用");
    
    public static final DecReason FOR_SALE = new DecReason(31, false, "物品出售");
    
    public static final DecReason FOR_TASK = new DecReason(32, false, "任务");
    
    public static final DecReason FOR_SYNTHESIS = new DecReason(33, false, "合成");
    
    public static final DecReason FOR_EQUIP_STRENGHTEN = new DecReason(34, false, "装备强化");
    
    public static final DecReason FOR_EQUIP_REFINE = new DecReason(35, false, "装备精炼");
    
    public static final DecReason FOR_TRESURE_EAT = new DecReason(36, false, "宝物吞噬经验");
    
    public static final DecReason FOR_TRESURE_REFINE_LV = new DecReason(37, false, "宝物精炼等级");
    
    public static final DecReason FOR_RECYCLE = new DecReason(38, false, "回收");
    
    public static final DecReason FOR_SNATCH = new DecReason(39, false, "龙宫夺宝");
    
    public static final DecReason FOR_DECOMPOSE = new DecReason(40, false, "物品分解");
    
    public static final DecReason FOR_CELL = new DecReason(41, false, "格子合成");
    
    public static final DecReason FOR_FINISH_TASK = new DecReason(42, false, "消耗结束任务");
    
    // 副本
    public static final DecReason FOR_FB_SWEEP = new DecReason(50, false, "副本扫荡");
    
    public static final DecReason FOR_FB_RESET_TIMES = new DecReason(51, false, "副本重置次数");
    
    public static final DecReason FOR_FB_COST_STRENGTH = new DecReason(52, false, "副本消耗体力");
    
    // 商业系统
    
    public static final DecReason FOR_MALL = new DecReason(60, false, "购买消耗");
    
    public static final DecReason FOR_RECRUIT = new DecReason(61, false, "招募消耗");
    
    public static final DecReason FOR_PET_STAR_UP = new DecReason(62, false, "宠物升星级消耗");
    
    public static final DecReason FOR_PET_LEVEL_UP = new DecReason(63, false, "宠物升级消耗");
    
    public static final DecReason FOR_EAT_PET = new DecReason(64, false, "吞掉宠物");
    
    public static final DecReason FOR_PET_SKILL_LV_UP = new DecReason(65, false, "宠物技能升级");
    
    public static final DecReason FOR_RESET_APTITUDE = new DecReason(66, false, "宠物重置资质");
    
    public static final DecReason FOR_CHAT = new DecReason(70, false, "聊天消耗");
    
    public static final DecReason FOR_ZONE_SET_GIFT = new DecReason(71, false, "空间放置礼物");
    
    public static final DecReason FOR_ZONE_GIVE_GIFT = new DecReason(72, false, "空间送礼");
    
    /**
     * Declared after id 72 but stored by id, so main lists 67-69 ahead of 70-72.
     */
    public static final DecReason FOR_EMPLOY_MERCENARY = new DecReason(67, false, "雇佣消耗");
    
    public static final DecReason FOR_ARENA = new DecReason(68, false, "竞技场消耗");
    
    public static final DecReason FOR_STATE = new DecReason(69, false, "境界激活消耗");
    
    /**
     * Id 79 is declared before 73-78, but the sorted map still lists it in numeric order.
     */
    public static final DecReason FOR_TOWER = new DecReason(79, false, "爬塔消耗");
    
    public static final DecReason FOR_WORLD_BOSS_RELIVE = new DecReason(80, false, "世界boss复活消耗");
    
    public static final DecReason FOR_WORLD_BOSS_STIMULATE = new DecReason(81, false, "世界boss鼓舞消耗");
    
    public static final DecReason FOR_ESCORT = new DecReason(73, false, "押镖");
    
    public static final DecReason FOR_CHANGE_NAME = new DecReason(74, false, "修改名字");
    
    public static final DecReason FOR_CREATE_GUILD = new DecReason(75, false, "创建帮会");
    
    public static final DecReason FOR_GUILD_DONATE = new DecReason(76, false, "帮会捐献");
    
    public static final DecReason FOR_RELIVE = new DecReason(77, false, "原地复活花费");
    
    public static final DecReason FOR_ZHAOCAI = new DecReason(78, false, "招财功能");
    
    private int id;
    
    private int subId;
    
    private String des;
    
    /**
     * Public and mutable. Every constant here sets it to false, and the copy constructor taking a
     * boolean is the shown way to create a reason with it set to true.
     */
    public boolean enableSuccWithoutLimit;
    
    protected DecReason(int id, boolean enableSuccWithoutLimit, String des)
    {
        super();
        this.id = id;
        this.enableSuccWithoutLimit = enableSuccWithoutLimit;
        this.des = des;
        // Only the first reason with a given id is registered, so copies made by the two copy
        // constructors never replace the constant in the lookup map.
        if (!id_reason.containsKey(id))
        {
            id_reason.put(id, this);
        }
    }
    
    public DecReason(DecReason reason, boolean enableSuccWithoutLimit)
    {
        this(reason.id, enableSuccWithoutLimit, reason.des);
    }
    
    public DecReason(DecReason reason, int subId)
    {
        this(reason.id, reason.enableSuccWithoutLimit, reason.des);
        // subId is otherwise 0. It is set after this() because the shared constructor has no
        // sub-id parameter.
        this.subId = subId;
    }
    
    public int getId()
    {
        return id;
    }
    
    public String getDes()
    {
        return des;
    }
    
    public int getSubId()
    {
        return subId;
    }
    
    /**
     * 输出将所有消耗原因写入 BMS_MaterialDecReason 表的SQL语句
     */
    public static void main(String[] args)
    {
        // Output goes to standard error: a database selection line and a blank line, then one
        // statement per registered reason.
        System.err.println("use pjfbgm;");
        System.err.println();
        // ON DUPLICATE KEY UPDATE means rerunning the script refreshes the descriptions of
        // existing ids instead of failing. IsFocus is always inserted as 0.
        String cmd = "INSERT INTO `BMS_MaterialDecReason` (`Id`, `Description`, `IsFocus`) VALUES (%s, '%s', 0) ON DUPLICATE KEY UPDATE `Description`=VALUES(Description)";
        for (DecReason decReason : id_reason.values())
        {
            System.err.println(String.format(cmd, decReason.id, decReason.des));
        }
    }
    
}
