/*
 * Base for target components: reads the side from the element's numeric side attribute, then
 * passes selectParams to the subclass's build.
 */
package com.fenmelor.core.battle.buff.affix.target;

import com.fenmelor.core.util.EnumUtil;

import org.w3c.dom.Element;

abstract class AbstractTargetCmpnt implements ITargetCmpnt{
	
	protected TargetSide side;

	public AbstractTargetCmpnt(Element element) {
		this.side = EnumUtil.parseToEnum(TargetSide.class, Integer.parseInt(element.getAttribute("side")));
		build(element.getAttribute("selectParams"));
	}

	protected abstract void build(String params);
	
}
