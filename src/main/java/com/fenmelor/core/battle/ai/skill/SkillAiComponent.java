/*
 * Base skill chooser, used directly for hosts that are not characters, mercenaries or pets, and
 * extended by their components. selectSkill walks typePriorities in order and returns the first
 * usable skill, so a usable SuperCombine skill wins over any Anger or Normal one. The manual-queue
 * methods here refuse or do nothing, and subclasses override them.
 */
package com.fenmelor.core.battle.ai.skill;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklType;

import java.util.Collection;

public class SkillAiComponent {

	/**
	 * Search order for selectSkill, highest priority first; reordering it changes which skill an
	 * uncontrolled host uses.
	 */
	public static final SklType[] typePriorities = { SklType.SuperCombine, SklType.Combine, SklType.Soul, SklType.Anger,
			SklType.Normal };

	protected FightableObject host;

	protected SkillCompnt skillCompnt;

	public SkillAiComponent(FightableObject host, SkillCompnt skillCompnt) {
		this.host = host;
		this.skillCompnt = skillCompnt;
	}

	public ActiveSkill selectSkill(BattleCamp camp) {
		for (int i = 0; i < typePriorities.length; ++i) {
			Collection<ActiveSkill> skills = this.skillCompnt.getSkills(typePriorities[i]);
			for (ActiveSkill skill : skills) {
				if (skill.canUse(host, camp)) {
					return skill;
				}
			}
		}
		return null;
	}

	/**
	 * Counters use only Normal skills: the first usable one, or null.
	 */
	public ActiveSkill selectCounterSkill(BattleCamp camp) {
		Collection<ActiveSkill> skills = this.skillCompnt.getSkills(SklType.Normal);
		for (ActiveSkill skill : skills) {
			if (skill.canUse(host, camp)) {
				return skill;
			}
		}
		return null;
	}

	/**
	 * 玩家手动预备技能
	 * 
	 * @param lastAction
	 * @param skillId
	 * @param camp
	 * @return
	 */
	public ResultConst preUseSkill(BattleAction lastAction, int skillId, BattleCamp camp) {
		// Every manual request gets this code from hosts without a queue, which lets callers tell
		// it apart from an unknown skill id.
		return ResultConst.CAN_NOT_SUPPORT_USE_SKILL;
	}

	/**
	 * 手动选择角色首次释放技能，当skillId无效或找不到对应技能时，则自动选择上次技能
	 * 
	 * @param skillId
	 * @return
	 */
	public boolean setLastUseSkill(int skillId) {
		return false;
	}

	/**
	 * 回合开始时预备自动技能
	 * 
	 * @param camp
	 * @return
	 */
	public boolean selectPreUseSkill(BattleAction lastAction, BattleCamp camp) {
		return false;
	}

	/**
	 * 回合结束判断上一回合预备释放的技能是否生效，无效则取消
	 * 
	 * @param camp
	 * @return
	 */
	public boolean cancelPreUseSkill(BattleAction lastAction, BattleCamp camp) {
		return false;
	}

	/**
	 * 是否选择技能
	 * 
	 * @return
	 */
	public boolean hasSelectSkill() {
		return false;
	}

	public void onBattleEnd() {
	}
}
