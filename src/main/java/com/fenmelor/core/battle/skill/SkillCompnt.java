/*
 * Per-fighter container that turns configured (id, level) pairs into skill objects at construction
 * and hands decisions to an AI component. Active skills become damage or heal skills according to
 * the definition's implementation type, and they are indexed both by skill type and by id. Passive
 * pairs become PassiveSkill objects with their catalogue definitions. The AI component is built
 * last, once these collections are filled, and the selection, pre-use and battle-end methods pass
 * straight through to it.
 */
package com.fenmelor.core.battle.skill;

import com.fenmelor.common.constant.ResultConst;
import com.fenmelor.core.battle.BattleAction;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.ai.skill.SkillAiComponent;
import com.fenmelor.core.battle.ai.skill.SkillComponentUtils;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.skill.define.ActiveSklDefine;
import com.fenmelor.core.battle.skill.define.PassiveSklDefine;
import com.fenmelor.core.battle.skill.enums.SklImplType;
import com.fenmelor.core.battle.skill.enums.SklType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技能组件
 */
public class SkillCompnt implements Cloneable {
    //技能执行者
    private FightableObject host;
    //按技能类型分组的技能列表
    private EnumMap<SklType, List<ActiveSkill>> skillMaps;
    /**
     * Indexed by skill id; if an id appears twice in the configured pairs, this map keeps the
     * later skill while the per-type list holds both.
     */
    private Map<Integer, ActiveSkill> id_Skills;

    /**
     * 技能Ai组件
     */
    private SkillAiComponent skillAiComponent;
    //被动效果列表
    private List<PassiveSkill> passiveSkills;

    //技能id及等级列表
    private List<Map.Entry<Integer, Integer>> idAndLevels;
    //被动效果技能id及等级列表
    private List<Map.Entry<Integer,Integer>> passSkls;

    public SkillCompnt(FightableObject host, List<Map.Entry<Integer, Integer>> idAndLevels, List<Map.Entry<Integer, Integer>> passSkls) {
        this.host = host;
        this.idAndLevels = idAndLevels;
        this.passSkls = passSkls;
        skillMaps = new EnumMap<>(SklType.class);
        id_Skills = new HashMap<>();
        // Each type gets an empty list up front, so getSkills and setForbidSkills see an empty
        // list instead of null for a type with no skills.
        for (SklType sklType : SklType.values()) {
            skillMaps.put(sklType, new ArrayList<>());
        }
        idAndLevels.forEach(idAndLevel -> {
            int id = idAndLevel.getKey();
            int level = idAndLevel.getValue();
            ActiveSklDefine define = SkillCatolog.instance.getActiveSkillDefine(id);
            // Any implementation type other than Damage produces a heal skill; the ActiveSkill
            // constructor looks the definition up again by id.
            ActiveSkill skill = define.getImplType() == SklImplType.Damage ? new DmgSkill(id, level) : new HealSkill(id, level);
            skillMaps.get(define.getType()).add(skill);
            id_Skills.put(skill.getId(), skill);
        });
        passiveSkills = new ArrayList<>();
        passSkls.forEach(idAndLevel->{
            int id = idAndLevel.getKey();
            int level = idAndLevel.getValue();
            // A passive id missing from the catalogue gives a null definition, which PassiveSkill
            // stores as it is.
            PassiveSklDefine define = SkillCatolog.instance.getPassiveSkillDefine(id);
            PassiveSkill skill = new PassiveSkill(id,level, define);
            passiveSkills.add(skill);
        });
        // Built last because it receives this object and may read the skill collections filled
        // above.
        skillAiComponent = SkillComponentUtils.buildSkillAiComponent(host, this);
    }

    public FightableObject getHost() {
        return host;
    }

    public List<Map.Entry<Integer, Integer>> getIdAndLevels() {
        return idAndLevels;
    }

    public List<Map.Entry<Integer, Integer>> getPassSkls() {
        return passSkls;
    }

    public ActiveSkill getSkill(int skillId) {
        return id_Skills.get(skillId);
    }

    public Collection<ActiveSkill> getSkills(SklType type) {
        // Returns the stored list itself, so changes a caller makes to it change this component's
        // skills.
        return skillMaps.get(type);
    }

    public List<PassiveSkill> getPassiveSkills() {
        return passiveSkills;
    }

    public SkillAiComponent getSkillAiComponent() {
        return skillAiComponent;
    }

    //选择技能
    public ActiveSkill selectSkill(BattleCamp camp) {
        return skillAiComponent.selectSkill(camp);
    }

    //选择反击技能
    public ActiveSkill selectCounterSkill(BattleCamp camp){
        return skillAiComponent.selectCounterSkill(camp);
    }

    /**
     * 尝试预释放技能
     */
    public ResultConst preUseSkill(BattleAction lastAction, int skillId, BattleCamp camp) {
        return skillAiComponent.preUseSkill(lastAction, skillId, camp);
    }

    /**
     * 设置指定单位上一次使用的技能
     */
    public boolean setLastUseSkill(int skillId) {
        return skillAiComponent.setLastUseSkill(skillId);
    }

    /**
     * 返回是否已选预释放技能，或有新预释放技能产生
     */
    public boolean selectPreUseSkill(BattleAction lastAction, BattleCamp camp) {
        return skillAiComponent.selectPreUseSkill(lastAction, camp);
    }

    /**
     * 返回是否取消了预释放
     */
    public boolean cancelPreUseSkill(BattleAction lastAction, BattleCamp camp) {
        return skillAiComponent.cancelPreUseSkill(lastAction, camp);
    }

    /**
     * 是否挂有已准备好的技能
     */
    public boolean hasReadySelectSkill() {
        return skillAiComponent.hasSelectSkill();
    }

    /**
     * 禁止使用指定类型的技能
     *
     * @param forbidSource 禁止来源
     * @param sklTypes     技能类型
     * @param isForbid     是否禁止
     */
    public void setForbidSkills(String forbidSource, SklType[] sklTypes, boolean isForbid) {
        // Each skill keeps its own set of sources, so lifting with isForbid false removes only
        // this source. For example, if "silence" and another source both forbid a type, lifting
        // "silence" still leaves that type's skills forbidden.
        for (SklType sklType : sklTypes) {
            Collection<ActiveSkill> skills = getSkills(sklType);
            for (ActiveSkill skill : skills) {
                skill.setForbid(forbidSource, isForbid);
            }
        }
    }

    public void onBattleEnd() {
        skillAiComponent.onBattleEnd();
    }

    public Collection<ActiveSkill> getActiveSkills() {
        // A view over the id map, so a skill displaced by a duplicate id is not included.
        return id_Skills.values();
    }
}
