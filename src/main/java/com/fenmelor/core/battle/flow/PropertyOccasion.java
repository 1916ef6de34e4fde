/*
 * Listens for SkillHitAll events and gives the acting fighter 2 Anger when the event's skill is of
 * Normal type. Other skill types change nothing.
 */
package com.fenmelor.core.battle.flow;

import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.event.event.SkillHitAllEvent;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.enums.SklType;

import static com.fenmelor.core.battle.event.BattleEventType.SkillHitAll;
import static com.fenmelor.core.model.Property.Anger;

public class PropertyOccasion {
    private BattleEventDispatcher dispatcher;

    public PropertyOccasion(BattleEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        initEventListener();
    }

    private void initEventListener() {
        dispatcher.addEventListener(SkillHitAll, this::onSkillHitAll);
    }

    public void onSkillHitAll(BattleEvent e){
        SkillHitAllEvent event = (SkillHitAllEvent) e;
        BtlSkillFlowContext skillFlowContext = event.skillFlowContext;

        ActiveSkill skill = skillFlowContext.getSkill();
        SklType type = skill.getDefine().getType();
        if(type == SklType.Normal) {
            FightableObject fighter = skillFlowContext.battleAction.getActionObject();
            // Tagged AddAnger so that the next call can pick out exactly this change.
            fighter.changeProperty(Anger, 2, PropertyChangeSource.AddAnger);

            // Must follow changeProperty: it loads the pending AddAnger change into the skill
            // result's property changes and clears it from the fighter, so the gain is recorded
            // with this skill's result.
            fighter.loadAndClearChangeValue(skillFlowContext.skillResult.getPropertyChange(),
                    PropertyChangeSource.AddAnger);
        }
    }
}
