/*
 * Adds combat state to a field object: a property model, skill and buff components, a race and
 * resource type, action and forbid flags, and per-fighter statistics. The three public
 * constructors differ only in how the model is obtained: given, built from property pairs, or
 * built from a PropertyModel. All of them run the private one first. Property reads and changes go
 * straight to the model with this object as owner, while the skill and buff components are created
 * on first use. Whether the fighter can act or be targeted is decided from current HP and the set
 * of forbid sources.
 */
package com.fenmelor.core.battle.object;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.buff.BuffCompnt;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlObjResourceType;
import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.battle.object.prop.PropertyChange;
import com.fenmelor.core.battle.object.prop.PropertyChangeSource;
import com.fenmelor.core.battle.skill.ActiveSkill;
import com.fenmelor.core.battle.skill.SkillCompnt;
import com.fenmelor.core.battle.skill.enums.SklType;
import com.fenmelor.core.model.Property;
import com.fenmelor.core.model.PropertyModel;
import com.fenmelor.core.util.Statistic;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 可作战的物体。
 * 每个可作战物体有自己的模型，技能组件，BUFF组件。
 * 
 */
public abstract class FightableObject extends BtlFieldObject implements
		IFighteriable {
	private List<Map.Entry<Integer, Integer>> idAndLevels;// 技能id和技能等级列表
	private List<Map.Entry<Integer, Integer>> passSkls;// 被动技能id和技能等级列表
	private BattleModel model;// 对象模型
	/**
	 * Built lazily by getSkillCompnt from the two skill lists held above.
	 */
	private SkillCompnt skillCompnt = null;// 技能组件，首次使用时创建
	private BuffCompnt buffCompnt = null;// BUFF组件
	private BtlObjResourceType resourceType;// 对象资源类型
	private int race;// 种族

	private boolean isInAction;
	/**
	 * Each key is one reason the fighter may not act, and any key blocks canBeAssign; if two
	 * sources forbid and only one lifts, the fighter stays blocked.
	 */
	private Set<String> forbidSources;
	/**
	 * Set from HP at construction and cleared only by setDead; isAlive() reads HP directly and
	 * does not consult this flag.
	 */
	private boolean isAlive;
	private Statistic statistic;

	public FightableObject(int id, int defineId, String name, int race,
			BtlObjType type, BtlObjResourceType resType,
			BtlObjPosition position, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition, BattleModel model,
			List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls) {
		this(id, defineId, name, race, type, resType, position, campPosition,
				unionPosition, idAndLevels, passSkls);
		this.model = model;
		// A fighter created with zero or negative HP starts with the flag already false.
		isAlive = model.getProperty(Property.Hp) > 0;
	}

	public FightableObject(int id, int defineId, String name, int race,
			BtlObjType type, BtlObjResourceType resType,
			BtlObjPosition position, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition,
			List<Map.Entry<Property, Integer>> propertyAndValues,
			List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls) {
		this(id, defineId, name, race, type, resType, position, campPosition,
				unionPosition, idAndLevels, passSkls);
		model = new BattleModel(propertyAndValues);
		isAlive = model.getProperty(Property.Hp) > 0;
	}

	public FightableObject(int id, int defineId, String name, int race,
			BtlObjType type, BtlObjResourceType resType,
			BtlObjPosition position, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition, PropertyModel modelSource,
			List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls) {
		this(id, defineId, name, race, type, resType, position, campPosition,
				unionPosition, idAndLevels, passSkls);
		model = new BattleModel(modelSource);
		isAlive = model.getProperty(Property.Hp) > 0;
	}

	/**
	 * Does not set the model, so each public constructor assigns it before reading HP from it.
	 */
	private FightableObject(int id, int defineId, String name, int race,
			BtlObjType type, BtlObjResourceType resType,
			BtlObjPosition position, BtlCampPosition campPosition,
			BtlUnionPositon unionPosition,
			List<Map.Entry<Integer, Integer>> idAndLevels,
			List<Map.Entry<Integer, Integer>> passSkls) {
		super(id, defineId, name, type, position, campPosition, unionPosition);
		this.idAndLevels = idAndLevels;
		this.passSkls = passSkls;
		this.resourceType = resType;
		this.race = race;
		this.isInAction = false;
		this.forbidSources = new HashSet<String>();
		statistic = new Statistic();
	}

	public int getBaseProperty(Property property) {
		return model.getBaseProperty(property);
	}

	public int getProperty(Property property) {
		return model.getProperty(property);
	}

	public ActiveSkill selectSkill(BattleCamp camp) {

		return getSkillCompnt().selectSkill(camp);

	}

	/**
	 * 反击选择一个技能
	 */
	public ActiveSkill selectCounterSkill(BattleCamp camp) {
		return getSkillCompnt().selectCounterSkill(camp);
	}

	public int changeProperty(Property property, int changeValue,
			PropertyChangeSource source) {
		return model.changeValue(this, property, changeValue, source);
	}

	public int changeValueTemp(Property property, int changeValue,
			PropertyChangeSource source) {
		return model.changeValueTemp(this, property, changeValue, source);
	}

	public void resetLastChange(Property property, int value,
			PropertyChangeSource source) {
		model.resetLastChange(property, value, source);
	}
	
	public void cancelTempChange(int key, PropertyChangeSource source) {
		model.cancelTempChange(this, key, source);
	}

	/**
	 * 提交属性变化
	 */
	public void loadAndClearChangeValue(PropertyChange propChange, PropertyChangeSource source) {
		model.loadAndClearChangeValue(propChange, source);
	}

	public boolean isInAction() {
		return isInAction;
	}

	public void setActionStatue(boolean status) {
		this.isInAction = status;
	}

	/**
	 * Reads HP live, so HP above zero makes the fighter count as alive again even after setDead.
	 */
	public boolean isAlive() {
		return model.getProperty(Property.Hp) > 0;
	}

	/**
	 * Returns true only on the first call while the flag is set, so death handling tied to it runs
	 * once; e.g. HP falls to 0, the first call returns true and later calls return false.
	 */
	public boolean setDead() {
		if (isAlive) {
			isAlive = false;
			return true;
		}
		return false;
	}

	public boolean canBeAssign() {
		// 死亡，不能执行下一个动作
		if (!isAlive()) {
			return false;
		}
		// 如果被禁止执行动作，返回
		if (!forbidSources.isEmpty()) {
			return false;
		}

		return true;
	}

	public boolean canBeTarget() {
		return isAlive();
	}

	/**
	 * Adding a key already present or removing one that is absent leaves the set unchanged, as
	 * HashSet does.
	 */
	public void setForbidSources(String forbidSource, boolean isForbid) {
		if (isForbid) {
			forbidSources.add(forbidSource);
		} else {
			forbidSources.remove(forbidSource);
		}
	}

	/**
	 * 设置禁止技能
	 * 
	 * @param forbidSource
	 *            禁止来源
	 * @param sklType
	 *            禁止技能类型
	 * @param isForbid
	 *            true禁止，false取消禁止
	 */
	public void setForbidSkills(String forbidSource, SklType[] sklType,
			boolean isForbid) {
		getSkillCompnt().setForbidSkills(forbidSource, sklType, isForbid);
	}

	/**
	 * Wraps the fighter id and its statistics object in a new param object.
	 */
	public IParamObject getFtbStatistic() {
		IParamObject param = ParamObjectBuilderHelper.build();
		param.putInt("ftbId", getId());
		param.putSerialObject("statistic", getStatistic());
		return param;
	}

	public Statistic getStatistic() {
		return statistic;
	}

	/**
	 * A positive value counts as healing and is added as is; otherwise the negated value counts as
	 * damage, so -120 adds 120 damage and 0 adds 0.
	 */
	public void statisticAttack(FightableObject target, boolean fromCounter,
			boolean isCriticalHit, int dmg) {
		// 判断伤害还是治疗
		if (dmg > 0) {
			statistic.addHeal(dmg);
		} else {
			statistic.addDmg(-dmg);
		}
	}

	public BattleModel getModel() {
		return model;
	}

	/**
	 * Created on the first call and reused after that, so all skill calls on this fighter share
	 * one component.
	 */
	public SkillCompnt getSkillCompnt() {
		if (skillCompnt == null) {
			skillCompnt = new SkillCompnt(this, idAndLevels, passSkls);
		}
		return skillCompnt;
	}
	
	/**
	 * Same lazy pattern as the skill component.
	 */
	public BuffCompnt getBuffCompnt() {
		if (buffCompnt == null) {
			buffCompnt = new BuffCompnt(this);
		}
		return buffCompnt;
	}

	public BtlObjResourceType getResourceType() {
		return resourceType;
	}

	public int getRace() {
		return race;
	}
	
	/**
	 * Re-seats this fighter in place and returns the same object, not a copy.
	 */
	@Override
	public FightableObject toFightaleObject(BtlUnionPositon unionPosition,
			BtlCampPosition campPosition,
			BtlObjPosition btlFieldObjPosition,
			TExprParams params) {
		setUnionPosition(unionPosition);
		setCampPosition(campPosition);
		setPosition(btlFieldObjPosition);
		return this;
	}
}
