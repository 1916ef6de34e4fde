/*
 * Unlock rules for a skill: a minimum user level, plus prerequisite skills that each need a
 * minimum level. They are parsed from an unlock element and checked by canUnlock against owned
 * skills keyed by skill id.
 */
package com.fenmelor.core.battle.skill.define;

import com.fenmelor.common.util.StringUtil;
import com.fenmelor.core.battle.skill.HeroSkill;

import java.util.Map;

import org.w3c.dom.Element;

public class SkillUnlock {

	/** 无参数限制, 可以解锁的技能 */
	public static final SkillUnlock UNLIMIT_LOCK = new SkillUnlock();
	
	
	private int userLvLimit; //用户等级限制
	private int[] preSkills; //前置技能
	private int[] preSkillLvs; 	//前置技能等级条件

	private SkillUnlock(){
		this.userLvLimit = 0;
		this.preSkills = new int[0];
		this.preSkillLvs = new int[0];
	}

	public SkillUnlock(Element element){
		if(element.hasAttribute("unlockUserLevel")) {
			this.userLvLimit = Integer.parseInt(element.getAttribute("unlockUserLevel"));
		} else {
			this.userLvLimit = 0;
		}
		// The format is id:level pairs joined by '#'. For example, "101:2#102:1" gives preSkills
		// {101,102} and preSkillLvs {2,1}; an empty or absent value means no prerequisites.
		String preSkillStr = element.getAttribute("unlockPreSkill");
		String[] preSkillStrs = StringUtil.isNullOrEmpty(preSkillStr)? new String[0] : preSkillStr.split("#");
		
		this.preSkills = new int[preSkillStrs.length];
		this.preSkillLvs = new int[preSkillStrs.length];
		for(int i=0; i<preSkillStrs.length; i++){
			String[] idAndLv = preSkillStrs[i].split(":");
			this.preSkills[i] = Integer.parseInt(idAndLv[0]);
			this.preSkillLvs[i] = Integer.parseInt(idAndLv[1]);
		}
	}
	
	/**
	 * Returns false as soon as the level is below the limit, or any prerequisite is missing or
	 * under its level. With UNLIMIT_LOCK, any level of zero or more passes.
	 */
	public boolean canUnlock(int level, Map<Integer,HeroSkill> ownSkills){
		//等级是否满足
		if(level < this.userLvLimit){
			return false;
		}
		//前置技能是否已解锁
		for(int i=0; i<this.preSkills.length; ++i){
			HeroSkill heroSkill = ownSkills.get(this.preSkills[i]);
			if(heroSkill == null || heroSkill.getLevel() < this.preSkillLvs[i]){
				return false;
			}
		}
		return true;
	}
	
}
