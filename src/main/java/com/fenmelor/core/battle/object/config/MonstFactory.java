/*
 * Reads a factor set: an id plus, from the child factory element, one integer per Property,
 * defaulting to 0; PropertyComponent treats these values as percentages.
 */
package com.fenmelor.core.battle.object.config;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.model.Property;

import java.util.EnumMap;

import org.w3c.dom.Element;

public class MonstFactory {

	private int id;
	private EnumMap<Property, Integer> factories;

	public MonstFactory(Element element) {
		this.id = Integer.parseInt(element.getAttribute("id"));

		factories = new EnumMap<Property, Integer>(Property.class);
		Element factoryEle = XmlReader.getChildElement(element, "factory");
		for (Property property : Property.values()) {
			// Fractional values are truncated, so 1.9 becomes 1.
			factories.put(property, (int) XmlReader.getAttributeFloat(factoryEle, property.getSimplifyName(), 0.0f));
		}
	}

	public int getId() {
		return id;
	}

	public EnumMap<Property, Integer> getFactories() {
		return factories;
	}

}
