/*
 * Holds one name and value pair, read from the Name and Value children of a Property element with
 * surrounding whitespace trimmed.
 */
package com.fenmelor.common.systemproperty;

import com.fenmelor.common.xml.XmlReader;

import org.w3c.dom.Element;

class SystemPropertyItem {
	public final String name;
	public final String value;

	@SuppressWarnings("unused")
	public SystemPropertyItem(final Element eleProperty) {
		name = XmlReader.getChildElement(eleProperty, "Name").getTextContent().trim();
		value = XmlReader.getChildElement(eleProperty, "Value").getTextContent().trim();
	}
}
