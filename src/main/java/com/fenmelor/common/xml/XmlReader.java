package com.fenmelor.common.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads configuration XML through W3C DOM. Child lookups look at direct children only. For the
 * boolean and number getters an absent or blank attribute gives the default; getAttributeString
 * gives the default only when the attribute is absent.
 */
public class XmlReader {

	private XmlReader() {
	}

	/**
	 * A missing or malformed file is rethrown unchecked, with the path in the message.
	 */
	public static Document loadCfgFile(String path) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
		} catch (Exception e) {
			throw new RuntimeException("<XmlReader> load config file error. path:" + path, e);
		}
	}

	/**
	 * The first child element with the tag, or null when there is none.
	 */
	public static Element getChildElement(Element parent, String tag) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && tag.equals(node.getNodeName())) {
				return (Element) node;
			}
		}
		return null;
	}

	/**
	 * Child elements with the tag in document order; an empty list when there are none.
	 */
	public static List<Element> getChildElements(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && tag.equals(node.getNodeName())) {
				list.add((Element) node);
			}
		}
		return list;
	}

	/**
	 * The attribute of the first child with the tag. Null when the child or the attribute is
	 * absent.
	 */
	public static String getNodeAttribute(Element element, String childTag, String attribute) {
		Element child = getChildElement(element, childTag);
		if (child == null || !child.hasAttribute(attribute)) {
			return null;
		}
		return child.getAttribute(attribute);
	}

	public static boolean getAttributeBoolean(Element element, String attribute, boolean defaultValue) {
		String value = getAttribute(element, attribute);
		return value == null ? defaultValue : Boolean.parseBoolean(value);
	}

	public static String getAttributeString(Element element, String attribute, String defaultValue) {
		return element.hasAttribute(attribute) ? element.getAttribute(attribute) : defaultValue;
	}

	public static int getAttributeInteger(Element element, String attribute, int defaultValue) {
		String value = getAttribute(element, attribute);
		return value == null ? defaultValue : Integer.parseInt(value);
	}

	public static float getAttributeFloat(Element element, String attribute, float defaultValue) {
		String value = getAttribute(element, attribute);
		return value == null ? defaultValue : Float.parseFloat(value);
	}

	private static String getAttribute(Element element, String attribute) {
		String value = element.getAttribute(attribute).trim();
		return value.isEmpty() ? null : value;
	}
}
