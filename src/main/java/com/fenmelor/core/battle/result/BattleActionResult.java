/*
 * Records the phases of one battle action in the order they happen and converts them into protocol
 * objects grouped by PhaseType. All three converters share one layout: an actionPhaseType list
 * holds the type ids in order, and one list per phase type holds the matching entries, so walking
 * the id list and taking the next entry from the list each id names restores the original order.
 * toParamObject sends every phase. toValidDataParamObject drains each phase and returns null when
 * nothing is left. toBackBattleParamObject ignores the recorded phases and snapshots the live
 * buffs and pending skills of every fighter instead.
 */
package com.fenmelor.core.battle.result;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.ai.skill.CharSklAiComponent;
import com.fenmelor.core.battle.ai.skill.SkillAiComponent;
import com.fenmelor.core.battle.buff.BuffCompnt;
import com.fenmelor.core.battle.result.buff.BuffChange;
import com.fenmelor.core.battle.result.buff.BuffChangeResult;
import com.fenmelor.core.battle.result.skill.PreUseSkillResult;
import com.fenmelor.core.battle.skill.SkillCompnt;

import java.util.ArrayList;
import java.util.List;

public class BattleActionResult implements IResult {
    private static final long serialVersionUID = -7513289825672037772L;

    /**
     * Phases in insertion order; every converter iterates this list.
     */
    private List<IActionPhaseResult> phaseResults;
    private List<IActionPhaseResult> skillPhaseResults;

    public BattleActionResult() {
        phaseResults = new ArrayList<>();
        skillPhaseResults = new ArrayList<>();
    }

    /**
     * Appends to both lists, so they keep the same order.
     */
    public void addPhaseResult(IActionPhaseResult phaseResult) {
        phaseResults.add(phaseResult);
        skillPhaseResults.add(phaseResult);

    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in later conversions.
     */
    public List<IActionPhaseResult> getPhaseResults() {
        return phaseResults;
    }

    @Override
    public String toString() {
        // Concatenates each phase's own text with no separator.
        StringBuilder sb = new StringBuilder();
        for (IActionPhaseResult phaseResult : phaseResults) {
            sb.append(phaseResult.toString());
        }
        return sb.toString();
    }

    @Override
    public IParamObject toParamObject() {
        // Builds the full payload even when there are no phases; in that case every list is put
        // empty.
        IParamObject param = ParamObjectBuilderHelper.build();
        List<Integer> actionPhaseTypes = new ArrayList<>();
        List<IParamObject> rpSkillResuts = new ArrayList<>();
        List<IParamObject> buffChangeResults = new ArrayList<>();
        List<IParamObject> buffPropResults = new ArrayList<>();
        List<IParamObject> buffDoEffectResults = new ArrayList<>();
        //技能预备
        List<IParamObject> preUseSkillResults = new ArrayList<>();
        //能量变化结果
        List<IParamObject> soulPropResults = new ArrayList<>();
        for (IActionPhaseResult phaseResult : phaseResults) {
            IParamObject phaseParam = phaseResult.toParamObject();
            // A phase with no payload is skipped before its id is recorded, which keeps the id
            // list aligned with the entries. Example: phases RpSkill, BuffChange returning null,
            // then BuffProp give actionPhaseType [1, 3], one skillResults entry and one
            // buffPropResults entry.
            if (phaseParam == null) {
                continue;
            }
            PhaseType phaseType = phaseResult.getType();
            actionPhaseTypes.add(phaseType.id);
            // The chain covers all six PhaseType values, so each recorded id has exactly one
            // matching entry in one of the lists.
            if (phaseType.equals(PhaseType.RpSkill)) {
                rpSkillResuts.add(phaseParam);
            } else if (phaseType.equals(PhaseType.BuffChange)) {
                buffChangeResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.BuffProp)) {
                buffPropResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.BuffDoEffect)) {
                buffDoEffectResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.PreUseSkill)) {
                preUseSkillResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.SoulProp)) {
                soulPropResults.add(phaseParam);
            }
        }
        param.putList("actionPhaseType", actionPhaseTypes);
        param.putParamObjList("skillResults", rpSkillResuts);
        param.putParamObjList("buffChangeResults", buffChangeResults);
        param.putParamObjList("buffPropResults", buffPropResults);
        param.putParamObjList("buffDoEffectResults", buffDoEffectResults);
        param.putParamObjList("preUseSkillResults", preUseSkillResults);
        param.putParamObjList("soulPropResults", soulPropResults);
        return param;
    }

    // 将result 转换为 客户端需要的 字段，然后清空
    public IParamObject toValidDataParamObject() {
        // Same grouping as toParamObject, but each phase is read through toParamObjectAndClear.
        // The phases stay in phaseResults, and a phase that returns null is left out entirely.
        List<Integer> actionPhaseTypes = new ArrayList<>();
        List<IParamObject> rpSkillResuts = new ArrayList<>();
        List<IParamObject> buffChangeResults = new ArrayList<>();
        List<IParamObject> buffPropResults = new ArrayList<>();
        List<IParamObject> buffDoEffectResults = new ArrayList<>();
        List<IParamObject> preUseSkillResults = new ArrayList<>();
        List<IParamObject> soulPropResults = new ArrayList<>();
        for (IActionPhaseResult phaseResult : phaseResults) {
            IParamObject phaseParam = phaseResult.toParamObjectAndClear();
            if (phaseParam == null) {
                continue;
            }
            PhaseType phaseType = phaseResult.getType();
            actionPhaseTypes.add(phaseType.id);
            if (phaseType.equals(PhaseType.RpSkill)) {
                rpSkillResuts.add(phaseParam);
            } else if (phaseType.equals(PhaseType.BuffChange)) {
                buffChangeResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.BuffProp)) {
                buffPropResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.BuffDoEffect)) {
                buffDoEffectResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.PreUseSkill)) {
                preUseSkillResults.add(phaseParam);
            } else if (phaseType.equals(PhaseType.SoulProp)) {
                soulPropResults.add(phaseParam);
            }
        }
        // Returning null when no phase produced data lets BattleTurnResult drop this action from
        // its actions list.
        if (actionPhaseTypes.isEmpty()) {
            return null;
        } else {
            IParamObject param = ParamObjectBuilderHelper.build();
            param.putList("actionPhaseType", actionPhaseTypes);
            param.putParamObjList("skillResults", rpSkillResuts);
            param.putParamObjList("buffChangeResults", buffChangeResults);
            param.putParamObjList("buffPropResults", buffPropResults);
            param.putParamObjList("buffDoEffectResults", buffDoEffectResults);
            param.putParamObjList("preUseSkillResults", preUseSkillResults);
            param.putParamObjList("soulPropResults", soulPropResults);
            return param;
        }
    }

    /**
     * 回包数据
     */
    public IParamObject toBackBattleParamObject(Battle battle) {
        // Ignores phaseResults and reads the current state from the battle: for each fighter of
        // the left union and then the right union, it emits that fighter's current buffs and its
        // pending skill.
        IParamObject param = ParamObjectBuilderHelper.build();
        List<Integer> actionPhaseTypes = new ArrayList<>();
        List<IParamObject> buffChangeResults = new ArrayList<>();
        List<IParamObject> preUseSkillResults = new ArrayList<>();
        //1、buff
        battle.getLeftUnion().getAllFighters().forEach(fighter->{
            BuffCompnt buffCompnt = fighter.getBuffCompnt();
            // A null BuffChange means the fighter has nothing to report, so neither an id nor an
            // entry is added for it.
            BuffChange buffChange =buffCompnt.getCurrentBuffs();
           if(buffChange !=null) {
               BuffChangeResult buffChangeResult = new BuffChangeResult(
                       fighter.getId(),
                       buffChange);
               // Ids are appended per fighter, so BuffChange and PreUseSkill ids interleave.
               // Example: fighter A with buffs and a pending skill, then fighter B with buffs
               // only, gives actionPhaseType [2, 5, 2], two buffChangeResults and one
               // preUseSkillResults.
               actionPhaseTypes.add(buffChangeResult.getType().id);
               buffChangeResults.add(buffChangeResult.toParamObject());
           }
            //2、PreUseSkill
            SkillCompnt skillCompnt = fighter.getSkillCompnt();
            SkillAiComponent skillAiComponent = skillCompnt.getSkillAiComponent();
            // Only skill AI of type CharSklAiComponent carries a pending skill; fighters with
            // other skill AI contribute just their buffs.
            if(skillAiComponent instanceof CharSklAiComponent){
                CharSklAiComponent characterComponent = (CharSklAiComponent) skillAiComponent;
               int preUseSkill = characterComponent.getPreUseSkillId();
               // NONE_SKILL_ID marks that no skill is pending, so nothing is added.
               if(preUseSkill != CharSklAiComponent.NONE_SKILL_ID){
                   PreUseSkillResult preUseSkillResult = new PreUseSkillResult(preUseSkill,
                           fighter.getId(),
                           true);
                   actionPhaseTypes.add(preUseSkillResult.getType().id);
                   preUseSkillResults.add(preUseSkillResult.toParamObject());
               }

            }
        });
        // Same steps as for the left union, so all left-side entries come before any right-side
        // ones.
        battle.getRightUnion().getAllFighters().forEach(fighter->{
            BuffCompnt buffCompnt = fighter.getBuffCompnt();
            BuffChange buffChange =buffCompnt.getCurrentBuffs();
            if(buffChange !=null) {
                BuffChangeResult buffChangeResult = new BuffChangeResult(
                        fighter.getId(),
                        buffChange);
                actionPhaseTypes.add(buffChangeResult.getType().id);
                buffChangeResults.add(buffChangeResult.toParamObject());
            }
            //2、PreUseSkill
            SkillCompnt skillCompnt = fighter.getSkillCompnt();
            SkillAiComponent skillAiComponent = skillCompnt.getSkillAiComponent();
            if(skillAiComponent instanceof CharSklAiComponent){
                CharSklAiComponent characterComponent = (CharSklAiComponent) skillAiComponent;
                int preUseSkill = characterComponent.getPreUseSkillId();
                if(preUseSkill != CharSklAiComponent.NONE_SKILL_ID){
                    PreUseSkillResult preUseSkillResult = new PreUseSkillResult(preUseSkill,
                            fighter.getId(),
                            true);
                    actionPhaseTypes.add(preUseSkillResult.getType().id);
                    preUseSkillResults.add(preUseSkillResult.toParamObject());
                }
            }
        });
        // Only the three lists this snapshot fills are put; the other phase-type keys are absent
        // rather than empty.
        param.putList("actionPhaseType", actionPhaseTypes);
        param.putParamObjList("buffChangeResults", buffChangeResults);
        param.putParamObjList("preUseSkillResults", preUseSkillResults);
        return param;
    }
}
