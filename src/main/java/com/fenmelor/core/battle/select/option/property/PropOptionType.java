/*
 * Factory enum that turns a parsed option type into the matching property option. Each constant
 * builds one subclass and hands it the option element, so the new instance configures itself.
 */
package com.fenmelor.core.battle.select.option.property;

import org.w3c.dom.Element;

public enum PropOptionType {
	//升序
	Asc {
		@Override
		public AbstractPropOption build(Element xmlElement) {
			return new PropOptSelectorAsc(xmlElement);
		}
	},
	//降序
	Desc {
		@Override
		public AbstractPropOption build(Element xmlElement) {
			return new PropOptSelectorDesc(xmlElement);
		}
	},
	//升序HpPercen
	HpPercenAsc {
		@Override
		public AbstractPropOption build(Element xmlElement) {
			return new PropOptSelectorAscHpPercen(xmlElement);
		}
	},
	//降序HpPercen
	HpPercenDesc {
		@Override
		public AbstractPropOption build(Element xmlElement) {
			return new PropOptSelectorDescHpPercen(xmlElement);
		}
	};

	/**
	 * BtlPropSelectionUnit gets the constant from the element's numeric type attribute through
	 * EnumUtil.parseToEnum and then calls this method.
	 */
	public abstract AbstractPropOption build(Element xmlElement);
}
