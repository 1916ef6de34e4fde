/*
 * Chooses skills for computer-controlled characters, reusing all of CharSklAiComponent except two
 * steps. Its anger fallback picks differently, and its end-of-battle hook does nothing, so no
 * state is written to BattleStorage.
 */
package com.fenmelor.core.battle.ai.skill;

import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.ComputerCharacter;
import com.fenmelor.core.battle.result.skill.PreUseSkillResult;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklType;

public class MercenarySklAiComponent extends CharSklAiComponent {

	public MercenarySklAiComponent(ComputerCharacter host, SkillCompnt skillCompnt) {
		super(host, skillCompnt);
	}

	@Override
	protected boolean selectSkill(BattleAction lastAction, BattleCamp camp) {
		ActiveSkill selectSkill = this.skillCompnt.getSkill(this.lastSkillId);

		// 找不到最后使用技能则使用其它怒气类技能
		if (selectSkill == null) {
			// Unlike the parent, this loop runs through every anger skill, so the one kept is the
			// last the collection yields rather than the first.
			for (ActiveSkill skill : this.skillCompnt.getSkills(SklType.Anger)) {
				lastSkillId = skill.getId();
				selectSkill = skill;
			}
		}

		if (selectSkill != null && selectSkill.canUse(host, camp)) {
			this.preUseSkillId = selectSkill.getId();

			lastAction.getActionResult().addPhaseResult(new PreUseSkillResult(this.preUseSkillId, host.getId(), true));

			return true;
		}
		return false;
	}

	@Override
	public void onBattleEnd() {
	}
}
