/*
 * Builds a passive skill definition. After the base class parses the shared data, two property
 * attributes are parsed into separate lists: property1 attached as BASE and property2 as VALUE.
 */
package com.fenmelor.core.battle.skill.define;

import com.fenmelor.core.battle.skill.enums.SklEffectType;
import com.fenmelor.core.model.IPropertyCombine;
import com.fenmelor.core.model.PropertyAttachType;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class PassiveSklDefine extends SkillDefine {
	/** 普通属性加成 */
	private ArrayList<IPropertyCombine> singlePropertylist;
	/** 特殊属性加成 */
	private ArrayList<IPropertyCombine> arrayPropertylist;
	
	
	public PassiveSklDefine(Element passiveSkill) {
		super(passiveSkill);
		
		// Every skilllv token, in any letter case, is rewritten to Lv3 before parsing, so
		// "A:0:5*SkillLv" becomes "A:0:5*Lv3". An absent attribute reads as empty and yields an
		// empty list.
		String single = passiveSkill.getAttribute("property1").replaceAll("(?i)skilllv", "Lv3");
		this.singlePropertylist = PassiveSkillPropParser.passiveSkillPropertyList(single, PropertyAttachType.BASE);
		
		String array = passiveSkill.getAttribute("property2").replaceAll("(?i)skilllv", "Lv3");
		this.arrayPropertylist = PassiveSkillPropParser.passiveSkillPropertyList(array, PropertyAttachType.VALUE);
	}

	
	@Override
    public SklEffectType getSklEffectType() {
		return SklEffectType.Passive;
	}


	public ArrayList<IPropertyCombine> getSinglePropertylistAdd() {
		return this.singlePropertylist;
	}


	public ArrayList<IPropertyCombine> getArrayPropertylistAdd() {
		return this.arrayPropertylist;
	}
	
}
