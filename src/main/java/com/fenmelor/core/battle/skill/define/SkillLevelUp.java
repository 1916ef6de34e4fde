/*
 * Holds a skill's level range and its level-up cost templates, parsed from a level element's
 * levelupCost attribute. getSkillLvCost turns those templates into concrete material amounts for
 * the given expression parameters.
 */
package com.fenmelor.core.battle.skill.define;

import com.fenmelor.common.eval.TExprParams;
import com.fenmelor.common.material.ICommonMaterial;
import com.fenmelor.common.material.MaterialCommon;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class SkillLevelUp {
	private int skillId;
	private int minLevel;
	private int maxLevel;
	private List<ICommonMaterial> skilLvCost;
	
	public SkillLevelUp(int skillId,Element skillLevel){
		this.skillId = skillId;
		this.minLevel = Integer.parseInt(skillLevel.getAttribute("minLevel"));
		this.maxLevel = Integer.parseInt(skillLevel.getAttribute("maxLevel"));
		this.skilLvCost = ICommonMaterial.parseToMaterialDataList(skillLevel.getAttribute("levelupCost"));
	}
	
	public int getSkillId() {
		return skillId;
	}
	
	public int getMinLevel() {
		return minLevel;
	}
	
	public int getMaxLevel() {
		return maxLevel;
	}


	public List<ICommonMaterial> getSkillLvCost(TExprParams param) {
		
		// Builds a fresh list on each call, with one MaterialCommon per template in template
		// order. It keeps each template's id and params and evaluates only the amount with param.
		List<ICommonMaterial> cost = new ArrayList<ICommonMaterial>();
		
		this.skilLvCost.forEach(lvCost ->{
			cost.add(new MaterialCommon(lvCost.getMaterialId(), lvCost.getMaterialNum(param), lvCost.getParams()));
		});
		
		
		return cost;
	}
	
	
}
