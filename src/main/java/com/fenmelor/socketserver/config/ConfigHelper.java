/*
 * Offers static helpers that read values from DOM configuration elements. The getNode* methods
 * first find a named node under the given element, then parse its text or one of its attributes; a
 * missing or malformed value usually ends in a parse exception. The parseAttr2* methods read an
 * attribute of the element itself. They return the caller's default only when that attribute is
 * absent.
 */
package com.fenmelor.socketserver.config;

import com.fenmelor.common.xml.XmlReader;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigHelper {

	/**
	 * The text is trimmed before parsing, so content " 42 " yields 42. Non-numeric text throws
	 * NumberFormatException.
	 */
	public static int getNodeIntContent(Element ele, String nodeName) {
		return Integer.parseInt(getNodeTextContent(ele, nodeName));
	}

	public static String getNodeTextContent(Element ele, String nodeName) {
		return XmlReader.getChildElement(ele, nodeName).getTextContent().trim();
	}
	
	/**
	 * If no node matches, the lookup returns null and Integer.parseInt throws
	 * NumberFormatException. A node without the attribute gives the empty string, which fails the
	 * same way. The long and double variants below share this behavior.
	 */
	public static int getNodeAttrIntValue(Element elem, String nodeName, String arttrName){
		return Integer.parseInt(getNodeAttributeValue(elem, nodeName, arttrName));
	}
	
	public static long getNodeAttrLongValue(Element elem, String nodeName, String arttrName){
		return Long.parseLong(getNodeAttributeValue(elem, nodeName, arttrName));
	}
	
	public static double getNodeAttrDoubleValue(Element elem, String nodeName, String arttrName){
		return Double.parseDouble(getNodeAttributeValue(elem, nodeName, arttrName));
	}
	
	public static boolean getNodeAttrBoolValue(Element elem, String nodeName, String arttrName){
		return getNodeAttrBoolValue(elem, nodeName, arttrName, false);
	}
	
	/**
	 * The default applies only when no node matches. If the node exists but lacks the attribute,
	 * DOM returns "" and parseBoolean("") gives false, whatever defaultValue is.
	 */
	public static boolean getNodeAttrBoolValue(Element elem, String nodeName, String arttrName, boolean defaultValue){
		String value = getNodeAttributeValue(elem, nodeName, arttrName);
		if(value != null){
			return Boolean.parseBoolean(value);
		}
		return defaultValue;
	}
	
	public static String getNodeAttributeValue(Element elem, String nodeName, String attrName){
		// getElementsByTagName searches all descendants in document order, so the first match may
		// be nested deeper than a direct child.
		NodeList nl = elem.getElementsByTagName(nodeName);
		if(nl != null && nl.getLength() > 0){
			Element node = (Element)nl.item(0);
			// DOM getAttribute returns "" rather than null for an absent attribute, so callers see
			// null only when no node matched.
			return node.getAttribute(attrName);
		}
		return null;
	}

	/**
	 * Any present value other than "true" (in any case) gives false, for example "yes" or "1".
	 */
	public static boolean parseAttr2Boolean(Element ele, String attributeName, boolean defaultValue) {
		return ele.hasAttribute(attributeName) ? Boolean.parseBoolean(ele.getAttribute(attributeName)) : defaultValue;
	}

	public static String parseAttr2String(Element ele, String attributeName, String defaultValue) {
		return ele.hasAttribute(attributeName) ? ele.getAttribute(attributeName) : defaultValue;
	}

	/**
	 * A present but malformed value throws rather than falling back to the default. The narrower
	 * types below also enforce their range; for example, parseAttr2Byte throws on "200".
	 */
	public static int parseAttr2Int(Element ele, String attributeName, int defaultValue) {
		return ele.hasAttribute(attributeName) ? Integer.parseInt(ele.getAttribute(attributeName)) : defaultValue;
	}

	public static long parseAttr2Long(Element ele, String attributeName, long defaultValue) {
		return ele.hasAttribute(attributeName) ? Long.parseLong(ele.getAttribute(attributeName)) : defaultValue;
	}

	public static short parseAttr2Short(Element ele, String attributeName, short defaultValue) {
		return ele.hasAttribute(attributeName) ? Short.parseShort(ele.getAttribute(attributeName)) : defaultValue;
	}

	public static byte parseAttr2Byte(Element ele, String attributeName, byte defaultValue) {
		return ele.hasAttribute(attributeName) ? Byte.parseByte(ele.getAttribute(attributeName)) : defaultValue;
	}

	public static float parseAttr2Float(Element ele, String attributeName, float defaultValue) {
		return ele.hasAttribute(attributeName) ? Float.parseFloat(ele.getAttribute(attributeName)) : defaultValue;
	}

	public static double parseAttr2Double(Element ele, String attributeName, double defaultValue) {
		return ele.hasAttribute(attributeName) ? Double.parseDouble(ele.getAttribute(attributeName)) : defaultValue;
	}

}
