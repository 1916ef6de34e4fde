/*
 * Real-time heal effect step: __execute heals every live target, grants soul to the acting camp's
 * pet, starts a client wait through SkillTimeoutUtil, leaves the result as Interrupt and
 * broadcasts battle info to clients. Each later __awake handles one client reply; once clientIds
 * is empty the flow turns Succeed and the pending timeout is cancelled, otherwise the timeout is
 * restarted. clientIds and future live on the executor instance, so __execute must run on the same
 * instance before its __awake calls.
 */
package com.fenmelor.core.battle.flow.skill.heal.realtime;

import com.fenmelor.core.battle.client.Client;
import com.fenmelor.core.battle.client.ClientAwakeContext;
import com.fenmelor.core.battle.enums.BtlFlowExecStatus;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.event.event.NotifyClientBtlInfoEvent;
import com.fenmelor.core.battle.event.event.SkillHitAllEvent;
import com.fenmelor.core.battle.event.event.SkillHitEvent;
import com.fenmelor.core.battle.flow.skill.SkillTimeoutUtil;
import com.fenmelor.core.battle.flow.skill.heal.HealSklFlowContext;
import com.fenmelor.core.battle.flow.skill.heal.report.RpHealExecuteSkill;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.object.prop.SoulFix;
import com.fenmelor.core.battle.result.BtlFlowResult;
import com.fenmelor.core.battle.result.property.SoulPropResult;
import com.fenmelor.core.battle.result.skill.SkillResult;
import com.fenmelor.core.battle.result.skill.target.RpSklTargetResult;
import com.fenmelor.core.battle.skill.HealSkill;
import com.fenmelor.core.model.Property;

import io.netty.util.concurrent.Future;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 实时版本的治疗技能，技能效果
 */
public class RlHealExecuteSkill extends RpHealExecuteSkill{

    /**
     * Ids of clients still awaited; passed to initClientWait and onClientAwake, and tested for
     * emptiness in __awake.
     */
    private Set<Long> clientIds = new HashSet<>();
    /**
     * Pending timeout task; null after cancellation and replaced each time a reply leaves other
     * clients pending.
     */
    private Future<?> future;

    @Override
    protected BtlFlowResult __execute(HealSklFlowContext sklContext) {

        // 计算治疗
        executeHealSkl(sklContext, false);

        // 初始化客户端超时等待
        this.future = SkillTimeoutUtil.initClientWait(sklContext, this.clientIds);

        // 设置执行结果
        sklContext.getFlowResult().setResult(BtlFlowExecStatus.Interrupt);

        // 通知客户端战斗信息
        sklContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new NotifyClientBtlInfoEvent());

        // Returned as Interrupt; only a later __awake changes it to Succeed.
        return sklContext.getFlowResult();
    }

    @Override
    protected void executeHealSkl(HealSklFlowContext sklContext, boolean fromCounter){
        SkillResult skillResult = (SkillResult) sklContext.skillResult;
        // Unlike the damage counter step, the healer here is the battle action's action object
        // rather than sklContext.actObject.
        FightableObject attacker = sklContext.battleAction.getActionObject();

        // 计算技能治疗量
        sklContext.getTagets().forEach(target -> {

            // 若目标死了，则跳过该目标
            if(!target.isAlive()){
                // Inside forEach this return only skips the current target; the remaining targets
                // are still healed.
                return;
            }

            int targetId = target.getId();

            // 计算是否命中
            boolean isHit = true;

            // 计算是否暴击
            boolean isCrit = isHit ? sklContext.getTargetCrit(targetId).decide() : false;

            // 若是精灵的话，则一定命中且不会暴击
            if(attacker.getType().equals(BtlObjType.PET)){
                isHit = true;
                // A pet healer's crit roll is overridden, so pets never crit heals.
                isCrit = false;
            }

            // 归集结果
            RpSklTargetResult targetResult = new RpSklTargetResult(target, isHit, isCrit, fromCounter);
            skillResult.addTargetResult(targetResult);
            
            // 计算技能治疗量
            HealSkill healSkill = sklContext.getHealSkill();
            // The return value of calcDamage is not used; the target's changes are collected right
            // after under the Heal source.
            healSkill.calcDamage(sklContext, attacker, target, fromCounter, isCrit);
            
            // 加载属性变更值
            target.loadAndClearChangeValue(targetResult, PropertyChangeSource.Heal);

            // 某个目标被成功命中时的事件
            sklContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillHitEvent(target, sklContext));
         });

        // 非反击发动的技能才能获得灵力
        SoulPropResult soulPropResult = new SoulPropResult(attacker.getId());
        // __execute passes false, so from there the soul gain applies whenever the acting camp has
        // a pet.
        if(!fromCounter){
            Pet pet = sklContext.actionContext.actionCamp.getPet();
            if(pet != null){
                 
                // 发动技能获得固定5点灵力
                pet.changeProperty(Property.Soul, SoulFix.ADD_SOUL, PropertyChangeSource.AddSoul);
                PropertyChange propertyChange = new PropertyChange(pet);
                // The pet's soul change is collected into a fresh PropertyChange that becomes the
                // only entry of the soul result.
                pet.loadAndClearChangeValue(propertyChange, PropertyChangeSource.Heal);

                soulPropResult.addProperetyChange(propertyChange);
            }
        }

        // 记录属性变化
        if(!soulPropResult.getPropertyChanges().isEmpty()){
            // Added only when a pet gained soul, so counter heals and camps without a pet add no
            // soul phase result.
            sklContext.actionContext.actionResult.addPhaseResult(soulPropResult);
        }

        // 所有技能目标结算后的事件
        sklContext.actionContext.turn.getBattle().getDispatcher().dispatchEvent(new SkillHitAllEvent(sklContext));
        
    }
    
    @Override
    protected BtlFlowResult __awake(HealSklFlowContext sklContext, ClientAwakeContext clientAwakeContext) {
       
        // When onClientAwake returns false the wake-up is ignored and the result is returned
        // unchanged.
        if(!SkillTimeoutUtil.onClientAwake(sklContext, clientAwakeContext, clientIds)){
            return sklContext.getFlowResult();
        }

        // 若所有客户端都返回了，就直接执行下一步
        if(clientIds.isEmpty()){
            // Last reply received, so the flow may move on with Succeed.
            sklContext.getFlowResult().setResult(BtlFlowExecStatus.Succeed);
            
            // 所有客户端都返回了，取消超时处理
            if(this.future != null && this.future.isCancellable()){
                // cancel(false) does not interrupt a timeout handler that is already running;
                // clearing future makes later wake-ups skip it.
                this.future.cancel(false);
                this.future = null;
            }
        }
        else{
            // 有客户端返回了, 取消上一个超时处理
            if(this.future != null && this.future.isCancellable()){
                this.future.cancel(false);
                this.future = null;
            }

            // 有客户端还没有返回, 则重新开始一个超时计算
            this.future = sklContext.actionContext.turn.getBattle().scheduleTimeoutHandler(Client.TimeOutWaitting, TimeUnit.SECONDS);
        }

        return sklContext.getFlowResult();
    }
}
