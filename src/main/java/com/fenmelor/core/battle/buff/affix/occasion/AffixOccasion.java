/*
 * Base for trigger occasions built from an XML element; its constructor passes the element's
 * params attribute to the subclass's parse.
 */
package com.fenmelor.core.battle.buff.affix.occasion;

import org.w3c.dom.Element;

/**
 * 触发时机定义.
 */
public abstract class AffixOccasion{
	
	public AffixOccasion(Element element) {
		// parse runs before subclass field initializers, so any parsed field must not have an
		// initializer.
		parse(element.getAttribute("params"));
	}
	
	public abstract void parse(String params) ;
	
	public abstract AffixOccasionType getAffixOccasionType();
	
	/**
	 * 是否处于触发时机.
	 */
	public abstract boolean isInOccasion(Object... param);
}
