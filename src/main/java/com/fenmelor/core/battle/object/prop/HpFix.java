package com.fenmelor.core.battle.object.prop;

import com.fenmelor.core.battle.event.event.DeadEvent;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.model.Property;

public class HpFix implements IPropFix {
	
	@Override
	public Property getProperty() {
		return Property.Hp;
	}

	@Override
	public void beforeChange(FightableObject host, BattleModel model) {
	}

	/**
	 * Clamps Hp into 0..THp, e.g. Hp -15 gets a fix of +15. At zero or below the host is also marked
	 * dead, and DeadEvent is dispatched only when setDead reports success.
	 */
	@Override
	public void afterChange(FightableObject host, BattleModel model) {
		Property property = getProperty();
		int hp = model.getProperty(property);
		int oriHp = model.getProperty(Property.THp);
		int needFiexValue = 0;
		if(hp <= 0){
			needFiexValue = -hp;
			if(host.setDead()){
				//设置死亡成功
				System.out.println(String.format("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~%s 死了......", host.getName()));
				host.getBattle().getDispatcher().dispatchEvent(new DeadEvent(host));
			}
		}else if(hp > oriHp){
			needFiexValue = oriHp - hp;
		}
		if(needFiexValue != 0){
			model.fixValueChange(property, needFiexValue);
		}
	}
}
