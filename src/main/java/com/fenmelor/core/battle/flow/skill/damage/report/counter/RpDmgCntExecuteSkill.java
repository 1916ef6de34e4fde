/*
 * Applies a counterattack's damage: __execute runs executeDmgSkl with fromCounter set to true and
 * then marks the flow Succeed, while __awake only marks Succeed. executeDmgSkl walks the context's
 * targets in order, rolls crit from the per-target roll kept in the context, records an
 * RpSklTargetResult into the shared SkillResult, and dispatches before and after damage events
 * around DmgSkill.calcDamage. It then collects the target's property changes into that result
 * under the SkillDmg source.
 */
package com.fenmelor.core.battle.flow.skill.damage.report.counter;

import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.event.event.CalcDmgBeforeEvent;
import com.fenmelor.core.battle.event.event.CalcDmgEndEvent;
import com.fenmelor.core.battle.flow.skill.damage.DmgSklFlowContext;
import com.fenmelor.core.battle.flow.skill.damage.report.RpDmgExecuteSkill;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.result.skill.SkillResult;
import com.fenmelor.core.battle.result.skill.target.RpSklTargetResult;
import com.fenmelor.core.battle.skill.DmgSkill;

/**
 * 反击技能，技能效果
 */
public class RpDmgCntExecuteSkill extends RpDmgExecuteSkill{

    @Override
    protected BtlFlowResult __execute(DmgSklFlowContext sklContext) {

        // Passing true tags every target result and the damage calculation as coming from a
        // counter.
        executeDmgSkl(sklContext, true);

        // 设置执行结果
        sklContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);

        return sklContext.getFlowResult();
    }

    @Override
    protected BtlFlowResult __awake(DmgSklFlowContext sklContext, ClientAwakeContext clientAwakeContext) {
        sklContext.setFlowResult(BtlFlowExecStatus.Succeed); 

        return sklContext.getFlowResult();
    }
    
    @Override
    protected void executeDmgSkl(DmgSklFlowContext sklContext, boolean fromCounter){
        
        // The cast assumes the context's skillResult is a SkillResult; any other type throws
        // ClassCastException here.
        SkillResult skillResult = (SkillResult) sklContext.skillResult;
        // The context's acting object deals the damage, while the targets come from earlier
        // addTarget calls.
        FightableObject attacker = sklContext.actObject;

        // 计算技能伤害
        for(FightableObject target : sklContext.getTagets()){

            // 若目标死了，则什么都不做（防止一次攻击多个目标时，上一个目标把当前目标给打死了）
            if(!target.isAlive()){
                return;
            }
            
            int targetId = target.getId();

            // 计算是否命中
            boolean isHit = true;

            // 计算是否暴击
            boolean isCrit = isHit ? sklContext.getTargetCrit(targetId).decide() : false;

            // 若是精灵的话，则一定命中且不会暴击
            if(attacker.getType().equals(BtlObjType.PET)){
                // For a pet attacker the crit roll already drawn above is overridden, so pets
                // never deal critical damage here.
                isHit = true;
                isCrit = false;
            }

            // 归集结果
            RpSklTargetResult targetResult = new RpSklTargetResult(target, isHit, isCrit, fromCounter);
            // The target result is added before the hit check, so each processed live target gets
            // an entry in the skill result.
            skillResult.addTargetResult(targetResult);

            // 没有命中，直接下一个目标
            if(!isHit){
                continue;
            }
            
            // 计算伤害之前事件
            sklContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(
                new CalcDmgBeforeEvent(attacker, target)
            );

            // 计算技能伤害
            DmgSkill dmgSkill = sklContext.getDmgSkill();
            // calcDamage receives both the crit flag and fromCounter; its return value reaches the
            // end event negated, e.g. a return of -120 is passed to CalcDmgEndEvent as 120.
            int dmgChange = dmgSkill.calcDamage(sklContext, attacker, target, fromCounter, isCrit);

            // Only targets that reached damage calculation join the final target list, after the
            // before-event and ahead of the end event.
            sklContext.addToFinalTarget(target);
            
            // 计算伤害之后事件
            sklContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(
                new CalcDmgEndEvent(attacker, target, -dmgChange)
            );
            
            // 加载属性变更值
            target.loadAndClearChangeValue(targetResult, PropertyChangeSource.SkillDmg);
        }
    }
    
}
