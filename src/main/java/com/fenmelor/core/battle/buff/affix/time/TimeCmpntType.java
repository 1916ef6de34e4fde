/*
 * The single timing kind, FixTime, whose build makes a TimeCmpnt4FixTime from the buff ids and the
 * element.
 */
package com.fenmelor.core.battle.buff.affix.time;

import org.w3c.dom.Element;

public enum TimeCmpntType {
	FixTime {
		@Override
		public ITimeCmpnt build(int[] buffIds, Element element) {
			return new TimeCmpnt4FixTime(buffIds, element);
		}
	};
	public abstract ITimeCmpnt  build(int[] buffIds, Element element);
}
