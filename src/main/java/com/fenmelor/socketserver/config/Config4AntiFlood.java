/*
 * Reads the anti-flood settings from the whole XML configuration when constructed and exposes them
 * through getters. If no child element is named antiFlood (in any letter case), every field keeps
 * its Java default: disabled, with all numbers zero.
 */
package com.fenmelor.socketserver.config;

import com.baitian.mobileserver.config.ConfigReader;
import com.baitian.mobileserver.util.XmlUtility;

import org.dom4j.Element;

public class Config4AntiFlood {
	private boolean enable;

	private int min;

	private int max;

	private int interval;

	public Config4AntiFlood() {
		Element element = ConfigReader.instance().getXmlAll();

		util: for (Element tempNode : XmlUtility.getChildElements(element)) {

			String name = tempNode.getName();
			if (!name.equalsIgnoreCase("antiFlood"))
				continue util;

			// Missing attributes fall back to the defaults passed here, false or 0.
			enable = XmlUtility.getAttributeAsBool(tempNode, "enabled", false);

			min = XmlUtility.getAttributeAsInt(tempNode, "min", 0);
			max = XmlUtility.getAttributeAsInt(tempNode, "max", 0);

			interval = XmlUtility.getAttributeAsInt(tempNode, "interval", 0);
			// Only the first antiFlood element is read; any later ones are ignored.
			break util;
		}
	}

	public boolean isEnable() {
		return enable;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public int getInterval() {
		return interval;
	}

}
