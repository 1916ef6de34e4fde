/*
 * Builds an active skill definition from its XML element. The base class first reads the shared
 * id, name, level and unlock data. This constructor then reads the basic attributes, property
 * changes, attack, cooldown, costs and target selection, and for combine types the combine data.
 * Getters return the stored objects and lists directly, so callers share the same instances.
 */
package com.fenmelor.core.battle.skill.define;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.skill.calc.ISkillPropChange;
import com.fenmelor.core.battle.skill.calc.SkillPropChangeType;
import com.fenmelor.core.battle.skill.component.SkillAttackType;
import com.fenmelor.core.battle.skill.component.SkillCdUnit;
import com.fenmelor.core.battle.skill.component.SkillCombine;
import com.fenmelor.core.battle.skill.component.SkillCost;
import com.fenmelor.core.battle.skill.component.SkillSelectTargetCmpn;
import com.fenmelor.core.battle.skill.enums.SklEffectType;
import com.fenmelor.core.battle.skill.enums.SklImplType;
import com.fenmelor.core.battle.skill.enums.SklPropType;
import com.fenmelor.core.battle.skill.enums.SklType;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ActiveSklDefine extends SkillDefine {
	/** 技能基础属性 */
	private SklType type;
	private SklPropType propType;
	private SklImplType implType;
	private boolean canBeBreak;
	private int priority;
	private List<ISkillPropChange> propChanges;

	/** 技能发波属性 */
	private SkillAttackType skillAttackType;

	/** 技能其他限制 */
	private SkillCdUnit skillCdUnit;
	private List<SkillCost> skillCosts;
	private SkillSelectTargetCmpn skillSelectTarget;
	private SkillCombine skillCombine;
	
	
	public ActiveSklDefine(Element eActiveSkl){
		super(eActiveSkl);
		//基础解析
		this.type = EnumUtil.parseToEnum(SklType.class, Integer.parseInt(eActiveSkl.getAttribute("type")));
		this.propType = EnumUtil.parseToEnum(SklPropType.class, Integer.parseInt(eActiveSkl.getAttribute("propType")));
		this.implType = EnumUtil.parseToEnum(SklImplType.class, Integer.parseInt(eActiveSkl.getAttribute("implType")));
		// Boolean.parseBoolean is true only for "true" in any letter case, so an absent or other
		// value gives false.
		this.canBeBreak = Boolean.parseBoolean(eActiveSkl.getAttribute("canBeBreak"));
		this.priority = Integer.parseInt(eActiveSkl.getAttribute("priority"));
		// Each propChange child is built by the factory that its own type attribute selects, and
		// the results stay in document order.
		this.propChanges = new ArrayList<ISkillPropChange>();
		for(Element eSklPropChange : XmlReader.getChildElements(eActiveSkl, "propChange")){
			SkillPropChangeType changeType = EnumUtil.parseToEnum(SkillPropChangeType.class, Integer.parseInt(eSklPropChange.getAttribute("type")));
			this.propChanges.add(changeType.build(eSklPropChange));
		}
		//特殊解析
		this.skillAttackType = new SkillAttackType(XmlReader.getChildElement(eActiveSkl, "attack"));
		this.skillCdUnit = new SkillCdUnit(XmlReader.getChildElement(eActiveSkl, "cd"));
		// With no cost children this stays an empty list, not null.
		this.skillCosts = new ArrayList<SkillCost>();
		for(Element eCost : XmlReader.getChildElements(eActiveSkl, "cost")){
			this.skillCosts.add(new SkillCost(eCost));
		}
		this.skillSelectTarget = new SkillSelectTargetCmpn(XmlReader.getChildElement(eActiveSkl, "selectTarget"));
		// Only Combine and SuperCombine read a combine child; every other type leaves this null,
		// so callers must check before use.
		this.skillCombine = this.type.isCombine() ? new SkillCombine(XmlReader.getChildElement(eActiveSkl, "combine")) : null;
	}


	@Override
    public SklEffectType getSklEffectType(){
		return SklEffectType.Active;
	}


	public SklType getType() {
		return type;
	}

	public SklPropType getPropType() {
		return propType;
	}
	
	public SklImplType getImplType() { 
		return implType; 
	}
	
	public boolean isCanBeBreak() { 
		return canBeBreak; 
	}
	
	public int getPriority() { 
		return priority; 
	}
	
	/**
	 * Returns the live list, so a caller's additions change this definition.
	 */
	public List<ISkillPropChange> getPropChanges() { 
		return propChanges; 
	}


	public SkillAttackType getSkillAttackType() {
		return skillAttackType;
	}




	public SkillCdUnit getCdUnit() {
		return skillCdUnit;
	}


	public List<SkillCost> getSkillCosts() {
		return skillCosts;
	}


	public SkillSelectTargetCmpn getSkillSelectTarget() {
		return skillSelectTarget;
	}


	public SkillCombine getSkillCombine() {
		return skillCombine;
	}


}
