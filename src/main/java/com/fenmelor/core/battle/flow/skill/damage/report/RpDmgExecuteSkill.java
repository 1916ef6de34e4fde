/*
 * Main damage step. For each target, executeDmgSkl decides hit and crit, computes damage and
 * records a target result. After the loop, if anything hit and the attack is not a counter, it
 * adds soul to both sides' pets. RlDmgCntExecuteSkill reuses executeDmgSkl with fromCounter true.
 * Events fire around each damage calculation and once after all targets, so listeners can adjust
 * values between steps.
 */
package com.fenmelor.core.battle.flow.skill.damage.report;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.event.event.CalcDmgBeforeEvent;
import com.fenmelor.core.battle.event.event.CalcDmgEndEvent;
import com.fenmelor.core.battle.event.event.SkillHitAllEvent;
import com.fenmelor.core.battle.event.event.SkillHitEvent;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowExecutor;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.object.prop.SoulFix;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.result.property.SoulPropResult;
import com.fenmelor.core.battle.result.skill.SkillResult;
import com.fenmelor.core.battle.result.skill.target.RpSklTargetResult;
import com.fenmelor.core.battle.skill.DmgSkill;
import com.fenmelor.core.battle.util.Probabilistic;
import com.fenmelor.core.model.Property;

public class RpDmgExecuteSkill extends DmgSklFlowExecutor {

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext dmgSklFlowContext) {
        executeDmgSkl(dmgSklFlowContext, false);
        return dmgSklFlowContext.getFlowResult();
    }
    
    /**
     * fromCounter forces hits, marks target results as counter results and suppresses the soul
     * gain.
     */
    protected void executeDmgSkl(DmgSklFlowContext dmgSklFlowContext, boolean fromCounter) {
        SkillResult skillResult = (SkillResult) dmgSklFlowContext.skillResult;
        FightableObject attacker = dmgSklFlowContext.battleAction.getActionObject();
        boolean hasHit = false;
        for (FightableObject target : dmgSklFlowContext.getTagets()) {
            //遇到已死亡的目标时直接结束本次技能执行
            if (!target.isAlive()) {
                // This exits the whole method, so later targets, the soul gain and
                // SkillHitAllEvent are all skipped.
                return;
            }
            int targetId = target.getId();
            Probabilistic hitProp = dmgSklFlowContext.getTargetHit(targetId);
            // Counters skip the hit roll entirely, so fromCounter true means isHit is true
            // whatever hitProp holds.
            boolean isHit = fromCounter ? true : hitProp.decide();
            // Crit is rolled only on a hit; a miss is never a crit.
            boolean isCrit = isHit ? dmgSklFlowContext.getTargetCrit(targetId).decide() : false;
            
            //宠物攻击必定命中且不暴击
            if (attacker.getType().equals(BtlObjType.PET)) {
                isHit = true;
                isCrit = false;
            }
            
            // Added before the hit check, so misses also appear in the skill result.
            RpSklTargetResult targetResult = new RpSklTargetResult(target, isHit, isCrit, fromCounter);
            skillResult.addTargetResult(targetResult);
            if (isHit) {
                hasHit = true;
                // CalcDmgBeforeEvent precedes calcDamage so listeners can act on attacker and
                // target before damage is computed.
                dmgSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new CalcDmgBeforeEvent(attacker, target));
                DmgSkill dmgSkill = dmgSklFlowContext.getDmgSkill();
                int dmgChange = dmgSkill.calcDamage(dmgSklFlowContext, attacker, target, fromCounter, isCrit);
                // Only hit targets become final targets, which is the list RpDmgAfterSkill sorts.
                dmgSklFlowContext.addToFinalTarget(target);
                // The event gets the negated value, so a dmgChange of -120 is passed as 120.
                dmgSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new CalcDmgEndEvent(attacker, target, -dmgChange));
                dmgSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillHitEvent(target, dmgSklFlowContext));
                // Runs after all three events, so pending changes made up to this point are loaded
                // into this target's result.
                target.loadAndClearChangeValue(targetResult, PropertyChangeSource.SkillDmg);
            }
        }
        
        //获得魂力效果
        SoulPropResult soulPropResult = new SoulPropResult(attacker.getId());
        // Soul is gained once per skill, not per target, and only when at least one target was hit
        // outside a counter.
        if (hasHit && !fromCounter) {
			BtlActionContext actionContext = dmgSklFlowContext.actionContext;
			Pet pet = actionContext.friendUnion.getPet();
			if (pet != null) {
				// Each side's pet, if present, gains SoulFix.ADD_SOUL soul, and the change is
				// loaded into a fresh PropertyChange for the report.
				pet.changeProperty(Property.Soul, SoulFix.ADD_SOUL,
						PropertyChangeSource.AddSoul);
				PropertyChange propertyChange = new PropertyChange(pet);
				pet.loadAndClearChangeValue(propertyChange,
						PropertyChangeSource.SkillDmg);
				soulPropResult.addProperetyChange(propertyChange);
			}
			pet = actionContext.oppositeUnion.getPet();
			if (pet != null) {
				pet.changeProperty(Property.Soul, SoulFix.ADD_SOUL,
						PropertyChangeSource.AddSoul);
				PropertyChange propertyChange = new PropertyChange(pet);
				pet.loadAndClearChangeValue(propertyChange,
						PropertyChangeSource.SkillDmg);
				soulPropResult.addProperetyChange(propertyChange);
			}
		}
        // The soul phase is reported only if a pet actually got a change, so a battle without pets
        // adds no empty phase.
        if (!soulPropResult.getPropertyChanges().isEmpty()) {
            dmgSklFlowContext.actionContext.actionResult.addPhaseResult(soulPropResult);
        }
        
        // Fires even when every target missed, but not when the loop returned early on a dead
        // target.
        dmgSklFlowContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillHitAllEvent(dmgSklFlowContext));
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext dmgSklFlowContext, ClientAwakeContext clientAwakeContext) {
        // Any client wake-up simply completes this step.
        dmgSklFlowContext.setFlowResult(BtlFlowExecStatus.Succeed);
        return dmgSklFlowContext.getFlowResult();
    }

}
