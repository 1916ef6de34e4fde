/*
 * Chooses skills for a pet through a single queued id, preUseSkillId. preUseSkill queues the
 * player's choice, and selectPreUseSkill queues the first Soul skill when nothing is queued.
 * cancelPreUseSkill drops a queued skill that has become unusable, and selectSkill(camp) returns
 * and clears the queued skill. With no usable queued skill, selectSkill(camp) returns null,
 * whereas the character version falls back to Normal skills.
 */
package com.fenmelor.core.battle.ai.skill;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.result.skill.PreUseSkillResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.ISkill;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklType;

import java.util.Iterator;

public class PetSklAiComponent extends SkillAiComponent {

	public static int NONE_SKILL_ID = 0;

	private int preUseSkillId;

	public PetSklAiComponent(Pet host, SkillCompnt skillCompnt) {
		super(host, skillCompnt);
		preUseSkillId = NONE_SKILL_ID;
	}

	public ActiveSkill selectSkill(BattleCamp camp) {
		ActiveSkill preUseSkill = this.skillCompnt.getSkill(preUseSkillId);
		if (preUseSkill != null && preUseSkill.canUse(host, camp)) {
			preUseSkillId = NONE_SKILL_ID;
			return preUseSkill;
		}
		return null;
	}

	/**
	 * 玩家手动预备技能
	 * 
	 * @param camp
	 * @param skillId
	 * @return
	 */
	public ResultConst preUseSkill(BattleAction lastAction, int skillId, BattleCamp camp) {
		if (skillId == this.preUseSkillId)
			return ResultConst.NOT_NEED_SET_SAME_SKILL;

		ActiveSkill skill = this.skillCompnt.getSkill(skillId);
		if (skill == null)
			return ResultConst.CAN_NOT_FIND_SKILL;

		if (!skill.canUse(host, camp))
			return ResultConst.CAN_NOT_USE_SKILL;

		// A successful player choice adds no PreUseSkillResult, unlike the character version.
		this.preUseSkillId = skillId;
		return ResultConst.SUCCESS;
	}

	@Override
	public boolean selectPreUseSkill(BattleAction lastAction, BattleCamp camp) {
		ISkill skill = this.skillCompnt.getSkill(this.preUseSkillId);
		if (skill != null)
			return false;

		return selectSkill(lastAction, camp);
	}

	private boolean selectSkill(BattleAction lastAction, BattleCamp camp) {
		ActiveSkill selectSkill = null;
		// Only the first Soul skill is considered; if it is unusable, later Soul skills are not
		// tried and false is returned.
		Iterator<ActiveSkill> iterator = this.skillCompnt.getSkills(SklType.Soul).iterator();
		if (iterator.hasNext()) {
			ActiveSkill skill = iterator.next();
			selectSkill = skill;
		}
		if (selectSkill != null && selectSkill.canUse(host, camp)) {
			// The id is queued without recording a phase result; only cancellation reports one.
			this.preUseSkillId = selectSkill.getId();
			return true;
		}
		return false;
	}

	@Override
	public boolean cancelPreUseSkill(BattleAction lastAction, BattleCamp camp) {
		ActiveSkill skill = this.skillCompnt.getSkill(this.preUseSkillId);
		if (skill != null && !skill.canUse(host, camp)) {

			lastAction.getActionResult().addPhaseResult(new PreUseSkillResult(this.preUseSkillId, host.getId(), false));

			this.preUseSkillId = NONE_SKILL_ID;
			return true;
		}
		return false;
	}

}
