/*
 * Factory enum that maps each selection kind to its unit class: Position, Properety and Specialel
 * each build one unit from the XML element.
 */
package com.fenmelor.core.battle.select.selection;

import com.fenmelor.core.battle.select.SelectOption;
import com.fenmelor.core.battle.select.SelectionUnit;

import org.w3c.dom.Element;

/**
 * 选择类型
 * 
 */
public enum SelectionType {
	Position {
		@Override
		public BtlPosSelectionUnit build(Element xmlElement) {
			return new BtlPosSelectionUnit(xmlElement);
		}
	},
	Properety {
		@Override
		public BtlPropSelectionUnit build(Element xmlElement) {
			return new BtlPropSelectionUnit(xmlElement);
		}
	},
	Specialel {
		@SuppressWarnings("rawtypes")
		@Override
		public SelectionUnit build(Element xmlElement) {
			return new BtlSpecialSelectionUnit(xmlElement);
		}
	};
	
	/**
	 * The caller picks T, but each constant returns its fixed unit type anyway; Specialel returns
	 * a raw SelectionUnit, which is why it suppresses the rawtypes warning.
	 */
	public abstract <T> SelectionUnit<T, ? extends SelectOption<T>> build(Element xmlElement);

}
