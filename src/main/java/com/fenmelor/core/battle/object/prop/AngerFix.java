/*
 * Keeps Anger inside 0..MAX_ANGER after each change made through BattleModel.changeValue by
 * posting the correction with fixValueChange, then lets an Autoable host try to use a skill.
 */
package com.fenmelor.core.battle.object.prop;

import com.fenmelor.core.battle.object.Autoable;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.model.Property;

/**
 * <p>
 *  怒气修正
 */
public class AngerFix implements IPropFix {
	
	public static int MAX_ANGER = 8;
	
	@Override
	public Property getProperty() {
		return Property.Anger;
	}

	@Override
	public void beforeChange(FightableObject host, BattleModel model) {
	}

	@Override
	public void afterChange(FightableObject host, BattleModel model) {
		Property property = getProperty();
		int anger = model.getProperty(property);
		int needFixValue = 0;
		if(anger < 0){
			needFixValue = -anger;
		}else if(anger > MAX_ANGER){
			// Negative difference pulls the value back down, e.g. anger 11 with MAX_ANGER 8 gives
			// a fix of -3.
			needFixValue = MAX_ANGER - anger;
		}
		if(needFixValue != 0){
			model.fixValueChange(property, needFixValue);
		}
		
		//尝试自动使用技能
		if(host instanceof Autoable){
			((Autoable) host).tryUseSkill();
		}
	}

}
