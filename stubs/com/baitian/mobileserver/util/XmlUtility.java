// Stand-in for the host socket server's dom4j helpers (com.baitian.mobileserver.util); written from this
// project's callers. A missing or unparsable attribute gives the default.
package com.baitian.mobileserver.util;

import org.dom4j.Element;

import java.util.List;

public final class XmlUtility {

    private XmlUtility() {
    }

    public static List<Element> getChildElements(Element element) {
        return element.elements();
    }

    public static boolean getAttributeAsBool(Element element, String name, boolean defaultValue) {
        String value = element.attributeValue(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int getAttributeAsInt(Element element, String name, int defaultValue) {
        String value = element.attributeValue(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
