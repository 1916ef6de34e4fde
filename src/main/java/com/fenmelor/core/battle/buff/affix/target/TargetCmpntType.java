/*
 * Two kinds of target component: Single builds a TargetCmpnt4Single and SelectTarget builds a
 * TargetCmpnt4SklTarget from an XML element.
 */
package com.fenmelor.core.battle.buff.affix.target;

import org.w3c.dom.Element;

public enum TargetCmpntType {
	
	Single{
		@Override
		public ITargetCmpnt build(Element element) {
			return new TargetCmpnt4Single(element);
		}
	},
	SelectTarget {
		@Override
		public ITargetCmpnt build(Element element) {
			return new TargetCmpnt4SklTarget(element);
		}
	};
	
	public abstract ITargetCmpnt build(Element element);
	
}
