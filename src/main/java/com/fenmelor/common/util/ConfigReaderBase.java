/*
 * Static helpers that load an XML config file and read typed attributes from its elements. Each
 * type has a MayNull version, which returns a default for a missing or empty attribute, and a
 * NotNull version, which parses the value as it stands. Number parse errors surface as
 * NumberFormatException.
 */
package com.fenmelor.common.util;

import com.aobi.common.utils.StringUtils;
import com.fenmelor.common.xml.XmlReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 配置表读取基类
 */
public class ConfigReaderBase {

	public static Element loadXML(String path) {
		Document doc = XmlReader.loadCfgFile(path);
		return doc.getDocumentElement();
	}

	public static int getIntAttributeMayNull(Element ele, String atrrName, int defaultValue) {
		String value = ele.getAttribute(atrrName);
		// The DOM getAttribute gives an empty string for an absent attribute, so absent and empty
		// both return defaultValue.
		if (StringUtils.isEmpty(value))
			return defaultValue;
		return Integer.parseInt(value);
	}

	public static int getIntAttributeNotNull(Element ele, String attrName) {
		// An absent attribute reads as an empty string here, which Integer.parseInt rejects with
		// NumberFormatException.
		return Integer.parseInt(ele.getAttribute(attrName));
	}

	public static short getShortAttributeMayNull(Element ele, String attrName, short defaultValue) {
		String value = ele.getAttribute(attrName);
		if (StringUtils.isEmpty(value))
			return defaultValue;
		return Short.parseShort(value);
	}

	public static short getShortAttributeNotNull(Element ele, String attrName) {
		return Short.parseShort(ele.getAttribute(attrName));
	}

	public static float getFloatAttributeMayNull(Element e, String attrName, float defaultValue) {
		// This check uses hasAttribute, so an attribute that is present but empty is still parsed
		// and throws NumberFormatException instead of returning the default.
		if (e.hasAttribute(attrName))
			return Float.parseFloat(e.getAttribute(attrName));
		return defaultValue;
	}

	public static float getFloatAttributeNotNull(Element e, String attrName) {
		return Float.parseFloat(e.getAttribute(attrName));
	}

	public static boolean getBoolAttributeMayNull(Element ele, String attrName, boolean defaultValue) {
		String value = ele.getAttribute(attrName);
		if (StringUtils.isEmpty(value))
			return defaultValue;
		// Only "true", in any case, parses to true; any other non-empty text gives false.
		return Boolean.parseBoolean(value);
	}

	public static boolean getBoolAttributeNotNull(Element ele, String attrName) {
		return Boolean.parseBoolean(ele.getAttribute(attrName));
	}

	public static long getLongAttributeMayNull(Element ele, String attrName, long defaultValue) {
		String value = ele.getAttribute(attrName);
		if (StringUtils.isEmpty(value))
			return defaultValue;
		return Long.parseLong(value);
	}

	public static long getLongAttributeNotNull(Element ele, String attrName) {
		return Long.parseLong(ele.getAttribute(attrName));
	}

	public static double getDoubleAttributeMayNull(Element ele, String attrName, double defaultValue) {
		String value = ele.getAttribute(attrName);
		if (StringUtils.isEmpty(value))
			return defaultValue;
		return Double.parseDouble(value);
	}

	public static double getDoubleAttributeNotNull(Element ele, String attrName) {
		return Double.parseDouble(ele.getAttribute(attrName));
	}

	/**
	 * Returns the raw text unchanged when it is not empty, with no trimming.
	 */
	public static String getStringAttrMayNull(Element ele, String attrName, String defaultVaule) {
		String value = ele.getAttribute(attrName);
		if (StringUtils.isEmpty(value)) {
			return defaultVaule;
		}
		return value;
	}
}
