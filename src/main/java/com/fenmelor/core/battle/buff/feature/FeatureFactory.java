/*
 * Maps each buff-feature kind to a factory method that builds the matching BuffFeature subclass.
 * Each constant overrides the abstract build and passes the raw parameter string, the owning buff
 * and the output-parameter map unchanged to that subclass's constructor. The BuffFeature
 * constructor then runs buildBuff before buildOutParams, so a feature parses its own parameters
 * before it fills the shared map.
 */
package com.fenmelor.core.battle.buff.feature;

import com.fenmelor.core.battle.buff.Buff;

import java.util.Map;

/**
 * A caller can pick a constant by its text with valueOf, since each constant carries the same name
 * as the class it builds; an unknown name makes valueOf throw IllegalArgumentException.
 */
public enum FeatureFactory {
    //控制效果Buff
    BFForbidAction {
        @Override
        public BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams) {
            return new BFForbidAction(buffParams, affixBuff, outParams);
        }
    },
    //属性改变Buff
    BFPropertyChange {
        @Override
        public BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams) {
            return new BFPropertyChange(buffParams, affixBuff, outParams);
        }
    },
    //不能增加怒气
    BFCannotAddAnger {
        @Override
        public BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams) {
            return new BFCannotAddAnger(buffParams, affixBuff, outParams);
        }
    },
    // 改变当前伤害（来源、目标）
    BFChangeLastDamage {
        @Override
        public BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams) {
            return new BFChangeLastDamage(buffParams, affixBuff, outParams);
        }
    },
    // 技能效果屏蔽器
    BFSkillFilter {
        @Override
        public BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams) {
            return new BFSkillFilter(buffParams, affixBuff, outParams);
        }
    },
    // 创建Buff效果
    BFCreateBuff {
        @Override
        public BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams) {
            return new BFCreateBuff(buffParams, affixBuff, outParams);
        }
    },
    // 种族限制的属性改变
    BFRaceLimitPropChange {
        @Override
        public BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams) {
            return new BFRaceLimitPropChange(buffParams, affixBuff, outParams);
        }
    }
    ;
    /**
     * Each constant returns a new instance on every call, so two buffs never share one feature
     * object.
     */
    public abstract BuffFeature build(String buffParams, Buff affixBuff, Map<String, Object> outParams);

}
