/*
 * Ordered list of a campaign's windows, parsed from its ScheduledDateTime children. Order matters
 * because Campaign picks the first active window. A repeated effectKey throws;
 * CampaignCatalog.reload() logs it and leaves that campaign unchanged, or not added if it is new.
 */
package com.fenmelor.socketserver.campaign;

import com.fenmelor.common.xml.XmlReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.w3c.dom.Element;

public class ScheduledDateTimes {
	public final ArrayList<ScheduledDateTime> scheduledDateTimeList;
	
	public ScheduledDateTimes(Element eleCampaign) throws Throwable {
		List<Element> eleScheduledDateTimeList = XmlReader.getChildElements(eleCampaign, "ScheduledDateTime");
		scheduledDateTimeList = new ArrayList<ScheduledDateTime>(eleScheduledDateTimeList.size());
		long now = System.currentTimeMillis();
		HashSet<String> effectKeys = new HashSet<String>();
		for (Element eleScheduledDateTime : eleScheduledDateTimeList) {
			ScheduledDateTime scheduledDateTime = new ScheduledDateTime(eleScheduledDateTime);
			scheduledDateTimeList.add(scheduledDateTime);
			scheduledDateTime.tickEnable(now);
			// The window is already in the list when this check throws, but the exception discards
			// the whole object, so the partial list is never used.
			if (effectKeys.contains(scheduledDateTime.effectKey)) {
				throw new RuntimeException(String.format("<ScheduledDateTimes> duplicate effect key(%s)!", scheduledDateTime.effectKey));
			}
			effectKeys.add(scheduledDateTime.effectKey);
		}
	}
}
