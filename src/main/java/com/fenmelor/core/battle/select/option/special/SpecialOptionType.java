/*
 * Factory enum for special options. Its single constant builds a SpecialOptionPet from the option
 * element.
 */
package com.fenmelor.core.battle.select.option.special;

import org.w3c.dom.Element;

/**
 * 特殊选项类型工厂
 * 
 */
public enum SpecialOptionType {
	SpecialOptionType {
		@Override
		public AbstractSpecialOption build(Element xmlElement) {
			return new SpecialOptionPet(xmlElement);
		}
	};

	public abstract AbstractSpecialOption build(Element xmlElement);
}
