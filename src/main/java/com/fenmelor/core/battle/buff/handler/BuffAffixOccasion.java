/*
 * Adds buffs to fighters when their trigger occasions come up in a battle. The constructor
 * subscribes to the battle-start, skill-start, skill-hit and skill-end events. The battle-start
 * listener removes itself, then adds passive-skill buffs and then extra buffs to every fighter on
 * both sides. Each skill listener looks up the affix definitions for its occasion and builds an
 * AffixContext from the skill flow. All paths meet in doAffixBuffs, which keeps the definitions
 * whose occasion matches the event, picks buff ids, targets and durations, and then adds the
 * buffs. After skill end and skill hit, the changes go into the skill result; otherwise they go
 * into the action result.
 */
package com.fenmelor.core.battle.buff.handler;

import com.fenmelor.common.lambdaEvent.EventListener;
import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleManager;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.buff.Buff;
import com.fenmelor.core.battle.buff.BuffCatolog;
import com.fenmelor.core.battle.buff.BuffCompnt;
import com.fenmelor.core.battle.buff.affix.AffixBuffInfo;
import com.fenmelor.core.battle.buff.affix.AffixContext;
import com.fenmelor.core.battle.buff.affix.AffixTargetInfo;
import com.fenmelor.core.battle.buff.affix.BuffAffixDefine;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOccasion;
import com.fenmelor.core.battle.buff.affix.occasion.AffixOccasionType;
import com.fenmelor.core.battle.buff.affix.occasion.Occasion4Skill;
import com.fenmelor.core.battle.event.BattleEvent;
import com.fenmelor.core.battle.event.BattleEventDispatcher;
import com.fenmelor.core.battle.event.BattleEventType;
import com.fenmelor.core.battle.event.event.BattleBeforeEvent;
import com.fenmelor.core.battle.event.event.BuffAddEvent;
import com.fenmelor.core.battle.event.event.SkillEndEvent;
import com.fenmelor.core.battle.event.event.SkillHitEvent;
import com.fenmelor.core.battle.event.event.SkillStartEvent;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.result.BattleActionResult;
import com.fenmelor.core.battle.result.buff.BuffChange;
import com.fenmelor.core.battle.result.buff.BuffChangeResult;
import com.fenmelor.core.battle.result.skill.SkillResult;
import com.fenmelor.core.battle.result.skill.target.RpSklTargetResult;
import com.fenmelor.core.battle.skill.SkillCatolog;
import com.fenmelor.core.battle.skill.enums.SklImplType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Buff 附加时机的实现；逻辑以外实际实现的附加逻辑的关键实现部分
 */
public class BuffAffixOccasion {
    /** Buff 管理与时机类 */
    private BuffManagerAndOccasion buffManager;
    /** 事件分发 */
    private BattleEventDispatcher dispatcher;
    /** 战斗开始时调用 */
    private EventListener<BattleEvent, BattleEventType> beforeBattleCall;

    /**
     * The dispatcher has to be stored before initEventListener runs, because the listeners are
     * registered on that field.
     */
    public BuffAffixOccasion(Battle battle, BuffManagerAndOccasion buffManager, BattleEventDispatcher eventDispatcher) {
        this.buffManager = buffManager;
        this.dispatcher = eventDispatcher;
        initEventListener();
    }

    private void initEventListener() {
        //添加战斗开始事件
        beforeBattleCall = dispatcher.addEventListener(BattleEventType.BattleBefore, this::onBeforeFirstRound);
        // Only the battle-start handle is kept, because it is the only listener later removed; the
        // skill listeners stay registered for as long as the dispatcher holds them.
        dispatcher.addEventListener(BattleEventType.SkillStart, this::onBeforeSkill);
        dispatcher.addEventListener(BattleEventType.SkillEnd, this::onAfterSkill);
        dispatcher.addEventListener(BattleEventType.SkillHit, this::onHitSkill);
    }

    /**
     * 战斗开始前，初始化 Buff 属性
     *
     * @param e
     */
    private void onBeforeFirstRound(BattleEvent e) {
        // 移除监听，只在战斗开始时调用一次
        dispatcher.removeEventListener(BattleEventType.BattleBefore, beforeBattleCall);

        // The BattleBefore type is assumed to always carry a BattleBeforeEvent; any other event
        // class would make this cast throw.
        BattleBeforeEvent event = (BattleBeforeEvent) e;
        Battle battle = event.battle;
        BattleActionResult actionResult = event.actionResult;
        BattleUnion leftUnion = battle.getLeftUnion();
        BattleUnion rightUnion = battle.getRightUnion();
        // Only the first camp of each union is used, so fighters in later camps still get buffs,
        // but their context names these two camps.
        BattleCamp selfCamp = leftUnion.getListCamps().get(0);
        BattleCamp oppositeCamp = rightUnion.getListCamps().get(0);
        // 1. 添加被动技能
        addPassiveSkillBuffs(battle, selfCamp, oppositeCamp, event, actionResult);

        // 2. 添加几种类型的额外Buff
        addExtraBuffs(battle, selfCamp, oppositeCamp, event, actionResult, BuffCatolog.instance.getBuffAffixesByOccasionType(AffixOccasionType.OnExtra));

    }
    /**
     * 添加被动技能过程和当中的Buff
     * @param battle 当前战斗
     * @param selfCamp 当前与self站在一起的战斗小组
     * @param oppositeCamp 当前与self对抗的战斗小组
     * @param event 当前战斗事件
     * @param actionResult 战斗结果
    * */
    private void addPassiveSkillBuffs(Battle battle, BattleCamp selfCamp, BattleCamp oppositeCamp, BattleEvent event, BattleActionResult actionResult) {
        //左边队伍
        battle.getLeftUnion().getAllFighters().forEach( fo -> {
            // Definitions from all passive skills of the fighter are collected into one list, and
            // nothing removes duplicates.
            Collection<BuffAffixDefine> affixList = new ArrayList<>();
            fo.getSkillCompnt().getPassiveSkills().forEach( skill ->
                    affixList.addAll(BuffCatolog.instance.getPassiveAffixDefines(skill.getId()))
            );
            if(!affixList.isEmpty()){
                // Before the first round there is no hit target and no attacked camp, so those
                // slots are null; for the left side its own camp is self.
                AffixContext context = new AffixContext(battle, fo, null, selfCamp, null, oppositeCamp);
                // With no skill context and updateSkillResult false, the buffs go through addBuff
                // and their changes are recorded on the action result.
                doAffixBuffs(affixList, event, context, actionResult, null, false);
            }
        });
        //右边队伍
        battle.getRightUnion().getAllFighters().forEach( fo -> {
            Collection<BuffAffixDefine> affixList = new ArrayList<>();
            fo.getSkillCompnt().getPassiveSkills().forEach( skill ->
                    affixList.addAll(BuffCatolog.instance.getPassiveAffixDefines(skill.getId()))
            );
            if(!affixList.isEmpty()){
                // The camps are swapped for the right side, so the self slot always holds the
                // fighter's own camp.
                AffixContext context = new AffixContext(battle, fo, null, oppositeCamp, null, selfCamp);
                doAffixBuffs(affixList, event, context, actionResult, null, false);
            }
        });
    }
    /**
    * 将一些特殊生效时机的Buff添加到双方角色身上
     * 被动技能单独添加
     * @param battle 当前战斗
     * @param selfCamp 当前与self站在一起的战斗小组
     * @param oppositeCamp 当前与self对抗的战斗小组
     * @param event 当前战斗事件
     * @param actionResult 战斗结果
    * */
    private void addExtraBuffs(Battle battle, BattleCamp selfCamp, BattleCamp oppositeCamp,
                               BattleEvent event, BattleActionResult actionResult,
                               Map<Integer, BuffAffixDefine> extraBuffs) {
        //左边队伍
        battle.getLeftUnion().getAllFighters().forEach( fo -> {
            Collection<BuffAffixDefine> affixList = new ArrayList<>();
            // Only keys found in the OnExtra definitions are kept; other keys are skipped without
            // notice, and a repeated key adds its definition again.
            fo.getBuffCompnt().getExBuffAffixes().forEach(key -> {
                if(extraBuffs.containsKey(key)){
                    affixList.add(extraBuffs.get(key));
                }
            });
            if(!affixList.isEmpty()){
                AffixContext context = new AffixContext(battle, fo, null, selfCamp, null, oppositeCamp);
                // Same context shape as for passive buffs, so extra buffs see the same camps as
                // the left side's passives.
                doAffixBuffs(affixList, event, context, actionResult, null, false);
            }
        });
        //右边队伍
        battle.getRightUnion().getAllFighters().forEach( fo -> {
            Collection<BuffAffixDefine> affixList = new ArrayList<>();
            fo.getBuffCompnt().getExBuffAffixes().forEach(key -> {
                if(extraBuffs.containsKey(key)){
                    affixList.add(extraBuffs.get(key));
                }
            });
            if(!affixList.isEmpty()){
                // Camps are swapped here as on the right side for passives.
                AffixContext context = new AffixContext(battle, fo, null, oppositeCamp, null, selfCamp);
                doAffixBuffs(affixList, event, context, actionResult, null, false);
            }
        });
    }
    
    /**
     * 技能使用前计算所有Buff并生效
     *
     * @param e
     */
    public void onBeforeSkill(BattleEvent e) {
        SkillStartEvent event = (SkillStartEvent) e;
        int id = event.skillFlowContext.getSkill().getId();
        Collection<BuffAffixDefine> beforeSkills = BuffCatolog.instance.getSkillAffixDefines(Occasion4Skill.SkillBefore, id);
        BtlSkillFlowContext skillContext = event.skillFlowContext;
        Battle battle = skillContext.actionContext.turn.getBattle();
        FightableObject attack = skillContext.actObject;
        BattleCamp selfCamp =  skillContext.actionContext.actionCamp;
        // The opposing camp is always the first camp of the opposing union.
        BattleCamp oppositeCamp = skillContext.actionContext.oppositeUnion.getListCamps().get(0);
        // A Damage skill marks the opposing camp as attacked, and every other implementation type
        // marks the caster's own camp.
        BattleCamp beAttackCamp = SkillCatolog.instance.getActiveSkillDefine(id).getImplType().equals(SklImplType.Damage)?oppositeCamp:selfCamp;
        // No one has been hit when the skill starts, so the hit-target slot stays null.
        AffixContext context = new AffixContext(battle, attack, null, selfCamp, beAttackCamp, oppositeCamp);
        BattleActionResult actionResult =  event.skillFlowContext.actionContext.actionResult;
        // Passing false sends buffs added before the skill through addBuff, so their changes go to
        // the action result and not to the skill result.
        doAffixBuffs(beforeSkills, event,  context, actionResult, skillContext, false);
    }
    /**
     * 技能使用后计算所有Buff并生效
     *
     * @param e
     */
    public void onAfterSkill(BattleEvent e) {
        SkillEndEvent event = (SkillEndEvent) e;
        int id = event.skillFlowContext.getSkill().getId();
        // The list holds the SkillAfter definitions, whatever the variable name says.
        Collection<BuffAffixDefine> hitSkills = BuffCatolog.instance.getSkillAffixDefines(Occasion4Skill.SkillAfter,id);
        BtlSkillFlowContext skillContext = event.skillFlowContext;
        Battle battle = skillContext.actionContext.turn.getBattle();
        FightableObject attack = skillContext.actObject;
        BattleCamp selfCamp =  skillContext.actionContext.actionCamp;
        BattleCamp oppositeCamp = skillContext.actionContext.oppositeUnion.getListCamps().get(0);
        BattleCamp beAttackCamp = SkillCatolog.instance.getActiveSkillDefine(id).getImplType().equals(SklImplType.Damage)?oppositeCamp:selfCamp;
        AffixContext context = new AffixContext(battle, attack, null, selfCamp, beAttackCamp, oppositeCamp);
        BattleActionResult actionResult =  event.skillFlowContext.actionContext.actionResult;
        // Passing true records the changes in the skill result's per-target entries through
        // addBuffOnSkillHit.
        doAffixBuffs(hitSkills, event,  context, actionResult, skillContext, true);
    }
    /**
     * 技能使用命中时计算所有Buff并生效
     *
     * @param e
     */
    public void onHitSkill(BattleEvent e) {
        SkillHitEvent event = (SkillHitEvent) e;
        int id = event.skillFlowContext.getSkill().getId();
        Collection<BuffAffixDefine> hitSkills = BuffCatolog.instance.getSkillAffixDefines(Occasion4Skill.SkillHit,id);
        BtlSkillFlowContext skillContext = event.skillFlowContext;
        Battle battle = skillContext.actionContext.turn.getBattle();
        FightableObject attack = skillContext.actObject;
        BattleCamp selfCamp =  skillContext.actionContext.actionCamp;
        BattleCamp oppositeCamp = skillContext.actionContext.oppositeUnion.getListCamps().get(0);
        BattleCamp beAttackCamp = SkillCatolog.instance.getActiveSkillDefine(id).getImplType().equals(SklImplType.Damage)?oppositeCamp:selfCamp;
        // Unlike the start and end handlers, this context carries the fighter that was hit.
        AffixContext context = new AffixContext(battle, attack, event.hiter, selfCamp, beAttackCamp, oppositeCamp);
        BattleActionResult actionResult =  event.skillFlowContext.actionContext.actionResult;
        // The hit event is passed on, so each definition's occasion can check the details of this
        // hit.
        doAffixBuffs(hitSkills, event,  context, actionResult, skillContext, true);
    }

    /**
     * 计算后将Buff 添加到对应的目标身上
     * @param context 当前战斗附加Buff的上下文（包含当前战斗、攻击者、防守者、触发者、阵营等信息）
     * @param actionResult 当前战斗结果
     * @param skillContext 当前技能计算上下文
     * @param updateSkillResult 是否更新技能计算结果
    * */
    public void doAffixBuffs(Collection<BuffAffixDefine> buffAffixes, BattleEvent event, AffixContext context, BattleActionResult actionResult, BtlSkillFlowContext skillContext, boolean updateSkillResult) {
        // Definitions are tested in collection order, and each one whose occasion accepts the
        // event is applied on its own.
        buffAffixes.forEach( buffAffix -> {
            AffixOccasion occasion = buffAffix.getAffixOccasion();
            if(occasion.isInOccasion(event)){
                doAffixBuffs(buffAffix, context, actionResult, skillContext, updateSkillResult);
            }
        });
    }

    /**
     * 计算后将Buff 添加到对应的目标身上
     * @param context 当前战斗附加Buff的上下文（包含当前战斗、攻击者、防守者、触发者、阵营等信息）
     * @param actionResult 当前战斗结果
     * @param skillContext 当前技能计算上下文
     * @param updateSkillResult 是否更新技能计算结果
     */
    public void doAffixBuffs(BuffAffixDefine buffAffix, AffixContext context, BattleActionResult actionResult, BtlSkillFlowContext skillContext,
                             boolean updateSkillResult){
        List<AffixTargetInfo> affixTargetInfos = new ArrayList<>();
        List<Integer> buffIds = new ArrayList<>();
        // Every limit appends to one shared id list, so ids from several limits add up and may
        // repeat.
        buffAffix.getAffixLimits().forEach(limit -> {
            limit.decideBuff(buffIds, context);
        });
        // If no limit yields a buff id, no targets are chosen and nothing is added.
        if(buffIds.isEmpty()){
            return;
        }
        // Targets must be decided before times, because decideTime works on the target entries
        // that decideTarget fills in.
        buffAffix.getAffixTarget().decideTarget(affixTargetInfos, context, buffIds);
        buffAffix.getAffixTime().decideTime(affixTargetInfos, context);
        //将Buff添加到对应角色身上
        if(updateSkillResult){
            addBuffOnSkillHit(buffAffix, affixTargetInfos, context, actionResult, skillContext);
        }else{
            addBuff(buffAffix, affixTargetInfos, context, actionResult);
        }
    }

    /**
     * 将Buff添加到对应的目标身上
     * @param attachCtx
     * @param affixTargetInfos
     * @param actionResult
     */
    public void addBuff(BuffAffixDefine affixDefine, List<AffixTargetInfo> affixTargetInfos,
                        AffixContext attachCtx, BattleActionResult actionResult) {
        // Each target is handled in full, its buffs and then its change record, before the next
        // target.
        for (AffixTargetInfo affixTargetInfo : affixTargetInfos){
            FightableObject target = affixTargetInfo.getTarget();
            BuffCompnt buffCompnt = target.getBuffCompnt();
            for (AffixBuffInfo affixBuffInfo : affixTargetInfo.getBuffInfos()) {
                // A new key is drawn for each buff before it is validated, so a rejected buff
                // still uses up a key.
                int buffKey = BattleManager.instance.generatorBuffId();
                Buff buff = new Buff(attachCtx.getBattle(), buffKey, affixBuffInfo.getBuffId(),
                        affixDefine, attachCtx.getAttack(), target, affixBuffInfo.getTime(), this.dispatcher);
                // Only a buff the component accepts reaches the manager and fires BuffAddEvent; a
                // rejected one is dropped.
                if (buffCompnt.validAddBuff(buff)) {
                    //添加Buff
                    buffManager.onAddBuff(buff);
                    //通知外部 Buff 添加时的事件
                    this.dispatcher.dispatchEvent(new BuffAddEvent(target, buff, actionResult));
                }
            }
            //如果有buff 变更，则记录下来
            BuffChange buffChange = buffCompnt.getBuffChange();
            // The change is read once after all buffs for this target; null means nothing is
            // recorded, and otherwise each target adds one BuffChangeResult.
            if (buffChange != null) {
                BuffChangeResult buffChangeResult = new BuffChangeResult(target.getId(), buffChange);
                actionResult.addPhaseResult(buffChangeResult);
            }
        }
    }

    /**
     * 将Buff添加到对应的目标身上,如果有变化，则记录到技能结果中
     * @param affixTargetInfos
     * @param actionResult
     * @param skillContext
     */
    private void addBuffOnSkillHit(BuffAffixDefine affixDefine, List<AffixTargetInfo> affixTargetInfos,
                                   AffixContext attachCtx, BattleActionResult actionResult, BtlSkillFlowContext skillContext) {
        // Without a skill context no buff is added at all, not even to the action result.
        if (skillContext == null) {
            LoggerUtil.warn("Can not find Skill Context when add buff on skill hit!");
            return;
        }
        // The skill result in the flow context must be a SkillResult, or this cast throws.
        SkillResult skillResult = (SkillResult) skillContext.skillResult;
        for (AffixTargetInfo affixTargetInfo : affixTargetInfos){
            FightableObject target = affixTargetInfo.getTarget();
            BuffCompnt buffCompnt = target.getBuffCompnt();
            for (AffixBuffInfo affixBuffInfo : affixTargetInfo.getBuffInfos()) {
                int buffKey = BattleManager.instance.generatorBuffId();
                Buff buff = new Buff(attachCtx.getBattle(), buffKey, affixBuffInfo.getBuffId(),
                        affixDefine, attachCtx.getAttack(), target, affixBuffInfo.getTime(), this.dispatcher);
                // Same rule as in addBuff: a buff is registered and announced only after
                // validAddBuff accepts it.
                if (buffCompnt.validAddBuff(buff)) {
                    //添加Buff
                    buffManager.onAddBuff(buff);
                    //通知外部 Buff 添加时的事件
                    this.dispatcher.dispatchEvent(new BuffAddEvent(target, buff, actionResult));
                }
            }
            //如果有buff 变更，则记录下来
            BuffChange buffChange = buffCompnt.getBuffChange();
            //记录技能上的变更情况
            RpSklTargetResult targetResult = skillResult.getRpSklTargetResult(target.getId());
            // The buff stays attached even when the target has no entry in the skill result; only
            // the record of the change is skipped.
            if (buffChange != null && targetResult != null) {
                targetResult.addBuffChangeResult(buffChange);
            }
        }
    }
}
