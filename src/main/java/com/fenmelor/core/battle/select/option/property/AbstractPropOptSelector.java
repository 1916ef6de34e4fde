/*
 * Base for selectors that choose which property options a selection unit will use. The constructor
 * passes the XML element straight to the subclass's build, so each subclass configures itself
 * while it is being constructed.
 */
package com.fenmelor.core.battle.select.option.property;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.IOptionSelector;

import org.w3c.dom.Element;

public abstract class AbstractPropOptSelector implements
				IOptionSelector<FightableObject, AbstractPropOption> {

	public AbstractPropOptSelector(Element xmlElement) {
		// build runs inside this super constructor, before the subclass's field initializers run,
		// so an initializer on a field that build sets would overwrite the value build put there.
		build(xmlElement);
	}

	/**
	 * 获取AbstractPropOptSelector类型
	 */
	public abstract PropOptSelectorType getPropOptSelectyorType();

	/**
	 * 使用xml元素来构建对象
	 * 
	 * @param xmlElement
	 *            固有XML结构
	 */
	protected abstract void build(Element xmlElement);
}
