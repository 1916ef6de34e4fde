/*
 * Describes one configured monster read from an XML element: fixed attributes, active and passive
 * skill lists, a factor-set id, and two expressions, one for the level and one for the
 * property-set id. The expressions are evaluated against caller-supplied parameters, with the
 * level bound under Lv, so one definition can yield different levels and stats. getPropDefine
 * looks up the property set in MonstCatolog and scales it by the factor set. toFightaleObject uses
 * both expressions to build a Hero.
 */
package com.fenmelor.core.battle.object.config;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.eval.TExprParser;
import com.fenmelor.core.battle.BattleManager;
import com.fenmelor.core.battle.enums.BtlCampPosition;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.enums.BtlObjResourceType;
import com.fenmelor.core.battle.enums.BtlUnionPositon;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Hero;
import com.fenmelor.core.battle.object.IFighteriable;
import com.fenmelor.core.battle.object.prop.BattleModel;
import com.fenmelor.core.model.Property;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class MonstDefine implements IFighteriable {

	public static final String MonstLevelParamKey = "Lv";

	private int monstId;
	private String name;
	private int color;
	private int evol;

	/**
	 * Active skills as (id, level) pairs in attribute order.
	 */
	private List<Map.Entry<Integer, Integer>> skillIdAndLvs;

	private TExprParser levelExpression;
	private TExprParser propIdExpression;
	private int factoryId;

	private int career;
	private int race;
	private int monstType;
	private List<Map.Entry<Integer, Integer>> passSkillIdAndLvs;

	private int heroId;

	/**
	 * monstId, career, race, monstType and factoryId must be present and numeric or parsing
	 * throws; color, evol and heroId default to 0 when absent.
	 */
	public MonstDefine(Element element) {
		this.monstId = Integer.parseInt(element.getAttribute("monstId"));
		this.name = element.getAttribute("monstName");
		this.career = Integer.parseInt(element.getAttribute("career"));
		this.race = Integer.parseInt(element.getAttribute("race"));
		this.monstType = Integer.parseInt(element.getAttribute("monstType"));

		this.color = element.hasAttribute("color") ? Integer.parseInt(element.getAttribute("color")) : 0;
		this.evol = element.hasAttribute("evol") ? Integer.parseInt(element.getAttribute("evol")) : 0;
		this.heroId = element.hasAttribute("heroId") ? Integer.parseInt(element.getAttribute("heroId")) : 0;

		this.levelExpression = new TExprParser(element.getAttribute("monstLevel"));
		this.propIdExpression = new TExprParser(element.getAttribute("propId"));
		this.factoryId = Integer.parseInt(element.getAttribute("factoryId"));

		// Entries are separated by # and each is id or id:level, with the level defaulting to 1;
		// for example 101:2#205 gives (101, 2) and (205, 1). A malformed active-skill entry is
		// skipped. An attribute that is present but empty yields one empty token, which is skipped
		// the same way.
		String[] skills = element.hasAttribute("skills") ? element.getAttribute("skills").split("#") : new String[0];
		this.skillIdAndLvs = new ArrayList<>(skills.length);
		for (String skill : skills) {
			try {
				String[] idAndLv = skill.split(":");
				int id = Integer.parseInt(idAndLv[0]);
				int lv = idAndLv.length > 1 ? Integer.parseInt(idAndLv[1]) : 1;
				Map.Entry<Integer, Integer> entry = new AbstractMap.SimpleEntry<Integer, Integer>(id, lv);
				this.skillIdAndLvs.add(entry);
			} catch (Exception e) {
				System.out.println("");
			}
		}

		String[] passSkills = element.hasAttribute("passSkills") ? element.getAttribute("passSkills").split("#") : new String[0];
		this.passSkillIdAndLvs = new ArrayList<>(passSkills.length);
		// Unlike active skills, a malformed passive entry is not caught here and aborts
		// construction.
		for (String skill : passSkills) {
			String[] idAndLv = skill.split(":");
			int id = Integer.parseInt(idAndLv[0]);
			int lv = idAndLv.length > 1 ? Integer.parseInt(idAndLv[1]) : 1;
			Map.Entry<Integer, Integer> entry = new AbstractMap.SimpleEntry<Integer, Integer>(id, lv);
			this.passSkillIdAndLvs.add(entry);
		}

	}

	/**
	 * With a null level no parameter object is passed to the level expression; otherwise the level
	 * is bound under the same key as MonstLevelParamKey.
	 */
	public int getLevel(Integer level) {
		TExprParams params = null;
		if (level != null) {
			params = new TExprParams();
			params.put("Lv", level);
		}
		return ((Number) levelExpression.calculate(params)).intValue();
	}

	public int getMonstId() {
		return monstId;
	}

	public String getName() {
		return name;
	}

	public List<Map.Entry<Integer, Integer>> getSkillIdAndLvs() {
		return skillIdAndLvs;
	}

	public List<Map.Entry<Integer, Integer>> getPassSkillIdAndLvs() {
		return passSkillIdAndLvs;
	}

	public int getCareer() {
		return career;
	}

	public int getRace() {
		return race;
	}

	public int getMonstType() {
		return monstType;
	}

	public int getColor() {
		return color;
	}

	public int getEvol() {
		return evol;
	}

	public int getFactoryId() {
		return factoryId;
	}

	public int getHeroId() {
		return heroId;
	}

	public MonstPropDefine getPropDefine(int level) {
		TExprParams propParams = new TExprParams();
		propParams.put(MonstLevelParamKey, level);
		return this.getPropDefine(propParams);
	}

	public MonstPropDefine getPropDefineWithoutFactory(int level) {
		TExprParams propParams = new TExprParams();
		propParams.put(MonstLevelParamKey, level);
		return this.getPropDefineWithoutFactory(propParams);
	}

	/**
	 * Evaluates the property-set id for these parameters and wraps the matching set with this
	 * monster's factor set. Both the computed id and factoryId must exist in MonstCatolog for the
	 * wrapper to be built.
	 */
	public MonstPropDefine getPropDefine(TExprParams propParams) {
		Number propId = (Number) propIdExpression.calculate(propParams);

		MonstPropDefine propDefine = MonstCatolog.instance.getMonstPropById(propId.intValue());
		return new MonstPropDefineWithFactory(propDefine, MonstCatolog.instance.getMonstFactory(factoryId).getFactories());
	}

	/**
	 * Same property-set lookup, but returns the unscaled set, or null if the computed id is
	 * unknown.
	 */
	public MonstPropDefine getPropDefineWithoutFactory(TExprParams propParams) {
		Number propId = (Number) propIdExpression.calculate(propParams);
		return MonstCatolog.instance.getMonstPropById(propId.intValue());
	}

	@Override
	public FightableObject toFightaleObject(BtlUnionPositon unionPosition, BtlCampPosition campPosition,
			BtlObjPosition btlFieldObjPosition, TExprParams params) {
		// 计算等级
		int displayLevel = ((Number) levelExpression.calculate(params)).intValue();
		// 计算属性
		MonstPropDefine propDefine = this.getPropDefine(params);
		// Already scaled by the factor set, so for example Attack 200 with a factor of 150 becomes
		// 300.
		PropertyComponent propertyCpnt = propDefine.getPropertyComponent();

		// Each call takes a fresh battle object id, while defineId stays the configured monster
		// id.
		int id = BattleManager.instance.generateObjId();
		int defineId = this.getMonstId();
		BattleModel battleModel = propertyCpnt.toBattleModel();
		// 使用显示等级覆盖填充中逻辑等级
		battleModel.setInitValue(Property.Level, displayLevel);

		// Both skill lists are copied into new entries so the Hero never shares entry objects with
		// this shared definition; passive entries are made immutable.
		List<Map.Entry<Integer, Integer>> skills = new ArrayList<Map.Entry<Integer, Integer>>();
		this.getSkillIdAndLvs().forEach(idAndLv -> {
			skills.add(new AbstractMap.SimpleEntry<Integer, Integer>(idAndLv.getKey(), idAndLv.getValue()));
		});

		List<Map.Entry<Integer, Integer>> psSkills = new ArrayList<Map.Entry<Integer, Integer>>();
		this.getPassSkillIdAndLvs().forEach(idAndLv -> {
			psSkills.add(new AbstractMap.SimpleImmutableEntry<Integer, Integer>(idAndLv.getKey(), idAndLv.getValue()));
		});

		return new Hero(0, id, defineId, this.name, this.race, BtlObjResourceType.Monst, btlFieldObjPosition, campPosition, unionPosition,
				battleModel, skills, psSkills);
	}

}
