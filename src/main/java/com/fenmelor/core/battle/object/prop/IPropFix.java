package com.fenmelor.core.battle.object.prop;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.model.Property;

/**
 * <p>
 *  属性处理器接口
 */
public interface IPropFix {
	
	/**
	 * 获取处理的属性
	 * @return
	 */
	Property getProperty();
	
	/**
	 * 变化前处理
	 * @param host
	 * @param model
	 */
	public void beforeChange(FightableObject host, BattleModel model);

	/**
	 * 变化后处理
	 * @param host
	 * @param model
	 */
	public void afterChange(FightableObject host, BattleModel model);
}
