/*
 * One schedule window read from a ScheduledDateTime element. It holds an effect key and a data
 * string, which campaign events carry, plus any number of Ranges groups. The window is active when
 * any group is in range, so a window with no Ranges is never active.
 */
package com.fenmelor.socketserver.campaign;

import com.fenmelor.common.xml.XmlReader;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

class ScheduledDateTime {
	protected final String effectKey;
	protected final String effectData;
	private final ArrayList<RangeGroups> arrayRangeGroups;
	
	protected ScheduledDateTime(Element eleScheduledDateTime) {
		this.effectKey = eleScheduledDateTime.getAttribute("effectKey").trim();
		this.effectData = eleScheduledDateTime.getAttribute("effectData").trim();
		List<Element> rangesList = XmlReader.getChildElements(eleScheduledDateTime, "Ranges");
		arrayRangeGroups = new ArrayList<RangeGroups>();
		for (Element ranges : rangesList) {
			arrayRangeGroups.add(RangeGroups.createRangeGroups(ranges));
		}
	}
	
	/**
	 * Matches windows by key alone, ignoring data and ranges.
	 */
	public boolean equal(ScheduledDateTime scheduleDT) {
		return effectKey.equals(scheduleDT.effectKey);
	}
	
	public boolean tickEnable(long now) {
		for (RangeGroups rangeGroups : arrayRangeGroups) {
			if (rangeGroups.isInRange(now)) {
				return true;
			}
		}
		return false;
	}
}
