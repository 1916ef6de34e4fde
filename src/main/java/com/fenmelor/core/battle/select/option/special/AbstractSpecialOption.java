/*
 * Base for options that pick fighters by special rules instead of by position or property. It only
 * forwards the XML element to SelectOption.
 */
package com.fenmelor.core.battle.select.option.special;

import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.SelectOption;

import org.w3c.dom.Element;

/**
 * 针对特殊需求而设的选项
 * 
 */
public abstract class AbstractSpecialOption extends SelectOption<FightableObject> {

	/**
	 * 使用XML元素初始化选项
	 * 
	 * @param xmlElement
	 *            固有XML结构
	 */
	public AbstractSpecialOption(Element xmlElement) {
		super(xmlElement);
	}
}
