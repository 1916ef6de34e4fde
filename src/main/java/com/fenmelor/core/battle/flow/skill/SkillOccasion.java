/*
 * The constructor registers onRoundEnd for RoundEnd events on the given dispatcher. At each round
 * end, every fighter of the left union and then the right union is visited, and its camp is looked
 * up by camp position. Each active skill with a RoundCd limit is then ticked. If any tick reports
 * that the skill became usable, selectPreUseSkill is called with the round's last action and the
 * camp, for a character in auto mode or for any fighter that is not a Character.
 */
package com.fenmelor.core.battle.flow.skill;

import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.RoundEndEvent;
import com.fenmelor.core.battle.flow.round.BtlRoundContext;
import com.fenmelor.core.battle.object.Character;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklLimitType;
import com.fenmelor.core.battle.skill.uselimit.RoundCdLimitUnit;

//只是监听事件，减少CD次数
//用于管理技能CD
public class SkillOccasion {
	
	private BattleEventDispatcher dispatcher;
	
	public SkillOccasion(BattleEventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
		initEventListener();
	}

	private void initEventListener() {
		dispatcher.addEventListener(BattleEventType.RoundEnd, this::onRoundEnd);
	}
	
	public void onRoundEnd(BattleEvent e) {
		// The cast relies on this listener being registered only for RoundEnd.
		RoundEndEvent event = (RoundEndEvent)e;
		BtlRoundContext roundContext = event.round.getContext();
		Battle battle = roundContext.getBattle();
		BattleAction lastAction = roundContext.getCurTurn().getLastAction();
		for (FightableObject fighter : battle.getLeftUnion().getAllFighters()) {
			BattleUnion union = battle.getLeftUnion();
			BattleCamp camp = union.getCamp(fighter.getCampPosition());
			forSkillRoundCd(fighter, camp, lastAction);
		}
		for (FightableObject fighter : battle.getRightUnion().getAllFighters()) {
			BattleUnion union = battle.getRightUnion();
			BattleCamp camp = union.getCamp(fighter.getCampPosition());
			forSkillRoundCd(fighter, camp, lastAction);
		}
	}
	
	public void forSkillRoundCd(FightableObject fighter, BattleCamp camp, BattleAction lastAction) {
		SkillCompnt skillCompnt = fighter.getSkillCompnt();
		// The flag is set if any skill's tick returns true, and every skill is still ticked, since
		// the loop has no early exit.
		boolean changeToSatified = false;
		for (ActiveSkill activeSkill : skillCompnt.getActiveSkills()) {
			// Skills without a RoundCd limit return null here and are skipped.
			RoundCdLimitUnit roundCdLimitUnit = (RoundCdLimitUnit)activeSkill.getLimit(SklLimitType.RoundCd);
			if (roundCdLimitUnit != null) {
				if (roundCdLimitUnit.onRoundEnd()) {//如果有从0到满足cd的技能，标记
					changeToSatified = true;
				}
			}
		}
		// A character not in auto mode is ticked but never has a skill chosen for it here.
		if (fighter instanceof Character) {
			if (((Character) fighter).isAuto() && changeToSatified) {//开启自动战斗的人物，将自动触发cd的技能
				fighter.getSkillCompnt().selectPreUseSkill(lastAction, camp);
			}
		} else {//宠物将自动触发cd的技能
			if (changeToSatified) {
				fighter.getSkillCompnt().selectPreUseSkill(lastAction, camp);
			}
		}
	}
}
