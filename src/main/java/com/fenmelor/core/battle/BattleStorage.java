package com.fenmelor.core.battle;

import com.fenmelor.common.helper.donecounter.DoneCounterKey;
import com.fenmelor.common.helper.donecounter.DoneCounterStorage;

public class BattleStorage {
    /**
     * Reads and writes must use the same key string. Changing it leaves earlier saved values under
     * the old key.
     */
    public  static String LaskSkillKey = "1";
    public  static String IsAutoSelectSkillKey = "2";
    public  static BattleStorage instance = new BattleStorage();
	private BattleStorage() {}

    /**
     * 读取上次使用的技能，默认为 0
     */
    public  int     getLastSkill(long userNo) {
    	// Both settings share counter id SK_BATTLE and are separated only by key.
    	return DoneCounterStorage.LongTimeMc.getDoneCount(userNo, DoneCounterKey.SK_BATTLE, LaskSkillKey);
    }
    
    /**
     * 保存上次使用的技能
     * @param skillId skillId
     */
    public  void    setLastSkill(long userNo,int skillId) {
    	DoneCounterStorage.LongTimeMc.setDoneCount(userNo, DoneCounterKey.SK_BATTLE, LaskSkillKey, skillId);
    }
    
    /**
     * 读取 是否智能施放技能 默认为 否(手动)
     */
    public  boolean    getIsAutoSelectSkill(long userNo) {
    	// Any nonzero stored count reads as true. The setter writes 1 or 0.
    	return DoneCounterStorage.LongTimeMc.getDoneCount(userNo, DoneCounterKey.SK_BATTLE, IsAutoSelectSkillKey) != 0;
    }
    
    /**
     * 保存 是否智能施放技能
     * @param isAuto true or false
     */
    public  void    setIsAutoSelectSkill(long userNo,boolean isAuto) {
    	DoneCounterStorage.LongTimeMc.setDoneCount(userNo, DoneCounterKey.SK_BATTLE, IsAutoSelectSkillKey, isAuto ? 1L : 0L);
    }
}
