/*
 * Base for skills a fighter actively uses. It loads its definition from the SkillCatolog singleton
 * by id, builds a map of usage limits (cost, combine when the type needs it, and cooldown when
 * valid) and tracks forbid sources. Callers check canUse before use, because use applies every
 * limit without checking it again. Target selection goes to the strategy named in the definition,
 * and the context-taking calcDamage wraps the subclass calculation with attack statistics.
 */
package com.fenmelor.core.battle.skill;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.BattleUnion;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.flow.action.BtlActionContext;
import com.fenmelor.core.battle.flow.skill.BtlSkillFlowContext;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.component.SkillCdUnit;
import com.fenmelor.core.battle.skill.component.SkillSelectTargetCmpn;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.battle.skill.enums.SklImplType;
import com.fenmelor.core.battle.skill.enums.SklLimitType;
import com.fenmelor.core.battle.skill.enums.SklSlctTrgtStragegyType;
import com.fenmelor.core.battle.skill.uselimit.CombineLimitUnit;
import com.fenmelor.core.battle.skill.uselimit.CostLimitUnit;
import com.fenmelor.core.battle.skill.uselimit.ICdLimit;
import com.fenmelor.core.battle.skill.uselimit.ILimit;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 主动技能
 *
 */
public abstract class ActiveSkill implements ISkill {
    private int id;
    private int level;
    private ActiveSklDefine define;
    /**
     * Keyed by limit type, so each type holds at most one limit; EnumMap iterates in enum
     * declaration order, which fixes the order in which canUse checks the limits and use applies
     * them.
     */
    private EnumMap<SklLimitType, ILimit> limits;

    /**
     * Holds each distinct source that forbade the skill; the skill stays forbidden until every
     * source has lifted its forbid.
     */
    private Set<String> forbidSources;

    public ActiveSkill(int id, int level) {
        this.id = id;
        this.level = level;
        // The definition is read at construction, so SkillCatolog must be reloaded first; an
        // unknown id gives null here, and initLimits then throws NullPointerException.
        this.define = SkillCatolog.instance.getActiveSkillDefine(id);
        this.forbidSources = new HashSet<>();
        initLimits();
    }

    private void initLimits() {
        limits = new EnumMap<>(SklLimitType.class);
        limits.put(SklLimitType.Cost, new CostLimitUnit(define.getSkillCosts()));
        if (define.getType().isCombine()) {
            limits.put(SklLimitType.Combine, new CombineLimitUnit(define.getSkillCombine()));
        }
        if (define instanceof ActiveSklDefine) {
            SkillCdUnit cdUnit = define.getCdUnit();
            // The cooldown type builds its own limit, which is stored under whatever limit type it
            // reports, and only if it calls itself valid.
            ICdLimit cdLimit = cdUnit.cdType.createCdLimit(cdUnit);
            if (cdLimit.isValidLimit()) {
                limits.put(cdLimit.getLimitType(), cdLimit);
            }
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public ActiveSklDefine getDefine() {
        return define;
    }

    public void setForbid(String forbidSource, boolean isForbid) {
        // This is a set insert, so forbidding twice from the same source is undone by one lift.
        if (isForbid) {
            forbidSources.add(forbidSource);
        } else {
            forbidSources.remove(forbidSource);
        }
    }

    public boolean isForbid() {
        return !forbidSources.isEmpty();
    }

    /**
     * 技能是否可被打断
     */
    public boolean canBeBreak() {
        return define.isCanBeBreak();
    }

    public boolean canUse(FightableObject user, BattleCamp camp) {
        if (this.isForbid()) {// 技能被禁止使用
            return false;
        }
        // A forbidden skill never reaches the limits, and any single failing limit rejects the
        // skill.
        for (ILimit limit : limits.values()) {
            if (!limit.canUse(user, camp)) {
                return false;
            }
        }
        return true;
    }

    public void use(FightableObject user) {
        // No checks are made here, so call canUse first.
        for (ILimit limit : limits.values()) {
            limit.use(user);
        }
    }

    /**
     * 筛选本技能的目标
     */
    public void selectTargets(BtlSkillFlowContext skillFlowContext) {
        SkillSelectTargetCmpn skillSelectTargetCmpn = define.getSkillSelectTarget();
        SklSlctTrgtStragegyType stragegyType = skillSelectTargetCmpn.strategyType;
        BtlActionContext actionContext = skillFlowContext.actionContext;
        // The strategy gets the acting object, its camp and both unions from the action context;
        // each returned fighter is added to the flow context in the order the strategy returned
        // it.
        List<FightableObject> targets = stragegyType.getStragery().selectTarget(skillSelectTargetCmpn,
                actionContext.battleAction.getActionObject(),
                actionContext.actionCamp, actionContext.friendUnion, actionContext.oppositeUnion);
        for (FightableObject fighter : targets) {
            skillFlowContext.addTarget(fighter);
        }
    }

    public int calcDamage(BtlSkillFlowContext context,FightableObject attacker, FightableObject target, boolean fromCounter, boolean isCriticalHit){
        // Takes the subclass result and records it on the union for the attacker's side (LEFT
        // gives the left union, any other position the right) and on the attacker, then returns it
        // unchanged.
        int dmg = calcDamage( attacker,  target,  fromCounter,  isCriticalHit);
        BattleUnion union = attacker.getUnionPosition().equals(BtlUnionPositon.LEFT)?attacker.getBattle().getLeftUnion():attacker.getBattle().getRightUnion();
        union.statisticAttack(attacker,target,fromCounter,isCriticalHit,dmg);
        attacker.statisticAttack(target,fromCounter,isCriticalHit,dmg);
        return dmg;
    }

    /**
     * Returns null for a type that has no limit, such as Combine on a non-combine skill or a
     * cooldown that was not valid.
     */
    public ILimit getLimit(SklLimitType limitType) {
        return limits.get(limitType);
    }

    /**
     * 技能的效果类型，如伤害、治疗
     */
    public abstract SklImplType getEffectType();

    /**
     * 计算效果值
     *
     * @param attacker      出手的对象
     * @param target        被作用的对象
     * @param fromCounter   是否是反击的伤害
     * @param isCriticalHit 是否是暴击（是否进行暴击运算）
     */
    public abstract int calcDamage(FightableObject attacker, FightableObject target, boolean fromCounter, boolean isCriticalHit);

    @Override
    public IParamObject toParamObject() {
        // Only id and level are serialised, not the definition.
        IParamObject msg = ParamObjectBuilderHelper.build();
        msg.putInt("id", this.getId());
        msg.putInt("level", this.getLevel());
        return msg;
    }
}
