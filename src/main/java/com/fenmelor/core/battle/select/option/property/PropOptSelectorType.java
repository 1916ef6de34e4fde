/*
 * Maps each kind of property-option selector to a factory. Normal is the only constant and builds
 * a PropOptSelectorNormal from the selector element.
 */
package com.fenmelor.core.battle.select.option.property;

import org.w3c.dom.Element;

/**
 * 过滤器选择器类型
 * 
 */
public enum PropOptSelectorType {

	Normal {
		@Override
		public AbstractPropOptSelector build(Element xmlElement) {
			return new PropOptSelectorNormal(xmlElement);
		}
	};

	/**
	 * 工厂方法，根据枚举类型创建具体的选择器
	 * 
	 * @param xmlElement
	 *            固有XML结构
	 * @return 选择器
	 */
	public abstract AbstractPropOptSelector build(Element xmlElement);

}
