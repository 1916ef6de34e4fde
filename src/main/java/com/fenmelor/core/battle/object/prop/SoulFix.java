/*
 * Keeps Soul inside 0..MAX_SOUL after each change through BattleModel.changeValue by posting the
 * correction with fixValueChange, then has a host whose type is PET try its pet skill.
 */
package com.fenmelor.core.battle.object.prop;

import com.fenmelor.core.battle.enums.BtlObjType;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.object.Pet;
import com.fenmelor.core.model.Property;

/**
 * <p>
 *  灵魂修正
 */
public class SoulFix implements IPropFix {
	
	public static final int MAX_SOUL = 100;
	public static final int ADD_SOUL = 5;
	
	@Override
	public Property getProperty() {
		return Property.Soul;
	}

	@Override
	public void beforeChange(FightableObject host, BattleModel model) {
	}

	@Override
	public void afterChange(FightableObject host, BattleModel model) {
		Property property = getProperty();
		int soul = model.getProperty(property);
		int needFixValue = 0;
		if(soul < 0){
			needFixValue = -soul;
		}else if(soul > MAX_SOUL){
			// For example soul 104 gives a fix of -4, and soul -7 gives +7.
			needFixValue = MAX_SOUL - soul;
		}
		if(needFixValue != 0){
			model.fixValueChange(property, needFixValue);
		}
		
		//尝试使用宠物技能
		if(host.getType().equals(BtlObjType.PET)){
			((Pet) host).tryUsePetSkill();
		}
	}
	
}
