/*
 * Condition built from one Ranges XML element, with its ranges grouped by RangeType. A group holds
 * when every range in it holds, and the whole holds when any group holds. Ranges of different
 * types therefore combine with OR, and ranges of the same type combine with AND.
 * createRangeGroups() splits each Range element's params on commas and files each item under its
 * type.
 */
package com.fenmelor.socketserver.campaign;

import com.fenmelor.common.xml.XmlReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 
 *	 	计算规则：同一RangeType下的所有Range都通过时（AND），该组成立；
 *    任意一组成立（OR），则整个RangeGroups成立
 *    
 */
class RangeGroups implements IRange {
	private final EnumMap<RangeType, ArrayList<IRange>> rangeGroups;
	public final String rangeKey;
		
	public RangeGroups(String rangeKey) {
		this.rangeKey = rangeKey;
		rangeGroups = new EnumMap<RangeType, ArrayList<IRange>>(RangeType.class);
	}
	
	public void addRange(RangeType type, IRange range) {
		ArrayList<IRange> rangeGroup = rangeGroups.get(type);
		if (rangeGroup == null) {
			rangeGroup = new ArrayList<IRange>();
			rangeGroups.put(type, rangeGroup);
		}
		rangeGroup.add(range);
	}
	
	public boolean validate(long now, ArrayList<IRange> list) {
		for (IRange range : list) {
			if (!range.isInRange(now)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public boolean isInRange(long now) {
		// With no Range children there are no groups, so the condition is never in range.
		for (ArrayList<IRange> rangeGroup : rangeGroups.values()) {
			if(validate(now, rangeGroup)) {
				return true;
			}
		}
		return false;
	}
	
	public static RangeGroups createRangeGroups(Element ranges) {
		String rangeKey = ranges.getAttribute("rangeKey").trim();
		RangeGroups rangeGroups = new RangeGroups(rangeKey);
		List<Element> rangeList = XmlReader.getChildElements(ranges, "Range");
		for (Element element : rangeList) {
			String type = element.getAttribute("type").trim();
			String params = element.getAttribute("params").trim();
			// An unknown type name throws here and aborts parsing of the whole campaign.
			RangeType rangeType = RangeType.valueOf(type);
			// Example: type WEEK with params "1-5,3-7" gives two ranges in one group; both must
			// hold, so only days 3 to 5 match.
			String[] items = params.split(",");
			for (String item : items) {
				rangeGroups.addRange(rangeType, rangeType.getRange(item.trim()));
			}
		}
		return rangeGroups;
	}
}
