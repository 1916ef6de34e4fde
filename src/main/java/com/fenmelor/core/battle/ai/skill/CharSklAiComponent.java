/*
 * Chooses skills for a battle character using two ids: preUseSkillId, the skill queued for the
 * next action, and lastSkillId, the anger skill to fall back on, which is read from and saved to
 * BattleStorage per user. preUseSkill and the protected selectSkill fill the queue,
 * cancelPreUseSkill empties it when the skill can no longer be used, and selectSkill(camp)
 * consumes it, otherwise taking a usable Normal skill.
 */
package com.fenmelor.core.battle.ai.skill;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleStorage;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.skill.PreUseSkillResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.ISkill;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklType;

import java.util.Iterator;

public class CharSklAiComponent extends SkillAiComponent {

	/**
	 * Sentinel stored in preUseSkillId once a queued skill is used or cancelled, and in
	 * lastSkillId when the host has no positive user id.
	 */
	public static int NONE_SKILL_ID = 0;

	/**
	 * 上次使用的技能id
	 */
	protected int lastSkillId;

	/**
	 * Id of the skill queued for the host's next action; set by preUseSkill or the protected
	 * selectSkill, reset to NONE_SKILL_ID when selectSkill(camp) consumes it or cancelPreUseSkill
	 * drops it.
	 */
	protected int preUseSkillId;

	public CharSklAiComponent(Character host, SkillCompnt skillCompnt) {
		super(host, skillCompnt);
		// Only hosts with a positive user id have a stored last skill; a host with user id 0
		// starts with NONE_SKILL_ID.
		lastSkillId = host.getUserId() > 0 ? BattleStorage.instance.getLastSkill(host.getUserId()) : NONE_SKILL_ID;
		preUseSkillId = NONE_SKILL_ID;
	}

	/**
	 * This constructor leaves lastSkillId at its default 0, which equals NONE_SKILL_ID.
	 */
	public CharSklAiComponent(FightableObject host, SkillCompnt skillCompnt) {
		super(host, skillCompnt);
		preUseSkillId = NONE_SKILL_ID;
	}

	/**
	 * Returns the queued skill if it is still usable, otherwise the first usable Normal skill in
	 * the order getSkills yields them, or null if there is none.
	 */
	public ActiveSkill selectSkill(BattleCamp camp) {
		ActiveSkill preUseSkill = skillCompnt.getSkill(preUseSkillId);
		if (preUseSkill != null && preUseSkill.canUse(host, camp)) {
			// Only an anger skill becomes the remembered last skill, so using a queued Normal
			// skill leaves lastSkillId unchanged.
			if (preUseSkill.getDefine().getType() == SklType.Anger) {
				lastSkillId = preUseSkillId;
			}
			// Clearing the queue means the same skill is not picked again on the next action
			// unless it is queued again.
			preUseSkillId = NONE_SKILL_ID;
			return preUseSkill;
		}
		for (ActiveSkill skill : this.skillCompnt.getSkills(SklType.Normal)) {
			if (skill.canUse(host, camp)) {
				return skill;
			}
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
		// A repeat of the queued id is rejected before lookup; when nothing is queued, a request
		// for id 0 also ends here.
		if (skillId == this.preUseSkillId)
			return ResultConst.NOT_NEED_SET_SAME_SKILL;

		ActiveSkill skill = this.skillCompnt.getSkill(skillId);
		if (skill == null)
			return ResultConst.CAN_NOT_FIND_SKILL;

		if (!skill.canUse(host, camp))
			return ResultConst.CAN_NOT_USE_SKILL;

		this.preUseSkillId = skillId;

		// On success the choice is reported in the action's results with flag true;
		// cancelPreUseSkill reports the same id with false.
		lastAction.getActionResult().addPhaseResult(new PreUseSkillResult(skillId, host.getId(), true));

		return ResultConst.SUCCESS;
	}

	/**
	 * 手动选择角色首次释放技能，当skillId无效或找不到对应技能时，则自动选择上次技能
	 * 
	 * @param skillId
	 * @return
	 */
	@Override
	public boolean setLastUseSkill(int skillId) {
		// Returns true only when the id differs from the remembered one and names a skill the host
		// has; otherwise lastSkillId keeps its old value.
		if (skillId == this.lastSkillId)
			return false;

		if (skillCompnt.getSkill(skillId) != null) {
			lastSkillId = skillId;
			return true;
		}
		return false;
	}

	@Override
	public boolean selectPreUseSkill(BattleAction lastAction, BattleCamp camp) {
		// If a skill is already queued, for example by the player's preUseSkill, automatic
		// selection is skipped and false is returned.
		ISkill skill = this.skillCompnt.getSkill(this.preUseSkillId);
		if (skill != null)
			return false;

		return selectSkill(lastAction, camp);
	}

	protected boolean selectSkill(BattleAction lastAction, BattleCamp camp) {
		// When the remembered id finds no skill, the first anger skill is used, and its id is
		// remembered even if it then turns out to be unusable.
		ActiveSkill selectSkill = this.skillCompnt.getSkill(this.lastSkillId);

		// 找不到最后使用技能则使用其它怒气类技能
		if (selectSkill == null) {
			Iterator<ActiveSkill> iterator = this.skillCompnt.getSkills(SklType.Anger).iterator();
			if (iterator.hasNext()) {
				ActiveSkill skill = iterator.next();
				lastSkillId = skill.getId();
				selectSkill = skill;
			}
		}

		// The queue is filled and reported only for a usable skill; otherwise false is returned
		// and preUseSkillId keeps its value.
		if (selectSkill != null && selectSkill.canUse(host, camp)) {
			this.preUseSkillId = selectSkill.getId();

			lastAction.getActionResult().addPhaseResult(new PreUseSkillResult(this.preUseSkillId, host.getId(), true));

			return true;
		}
		return false;
	}

	@Override
	public boolean cancelPreUseSkill(BattleAction lastAction, BattleCamp camp) {
		ActiveSkill skill = this.skillCompnt.getSkill(this.preUseSkillId);
		// Only a queued skill that has become unusable is dropped; a usable one or an empty queue
		// returns false and changes nothing.
		if (skill != null && !skill.canUse(host, camp)) {

			lastAction.getActionResult().addPhaseResult(new PreUseSkillResult(this.preUseSkillId, host.getId(), false));

			this.preUseSkillId = NONE_SKILL_ID;
			return true;
		}
		return false;
	}

	public int getPreUseSkillId() {
		return this.preUseSkillId;
	}

	@Override
	public boolean hasSelectSkill() {
		ActiveSkill skill = this.skillCompnt.getSkill(this.preUseSkillId);
		// True only for a queued anger skill; a queued Normal skill set through preUseSkill counts
		// as not selected.
		if (skill != null && skill.getDefine().getType() == SklType.Anger)
			return true;

		return false;
	}

	@Override
	public void onBattleEnd() {
		Character character = (Character) this.host;

		// Saving only for positive user ids pairs with the Character constructor, which reads the
		// last skill back for those users.
		if (character.getUserId() > 0) {
			BattleStorage.instance.setLastSkill(character.getUserId(), this.lastSkillId);
			BattleStorage.instance.setIsAutoSelectSkill(character.getUserId(), character.isAuto());
		}
	}

}
