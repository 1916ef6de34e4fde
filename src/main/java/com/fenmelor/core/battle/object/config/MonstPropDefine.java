/*
 * Pairs a property-set id with the PropertyComponent read from the element's property child.
 */
package com.fenmelor.core.battle.object.config;

import com.fenmelor.common.xml.XmlReader;

import org.w3c.dom.Element;

public class MonstPropDefine {

	private int id;
	private PropertyComponent propertyComponent;

	public MonstPropDefine(Element element) {
		this(Integer.parseInt(element.getAttribute("id")), new PropertyComponent(XmlReader.getChildElement(element, "property")));
	}

	/**
	 * Lets callers supply an already derived component, as the factor-scaled subclass does.
	 */
	public MonstPropDefine(int id, PropertyComponent propertyComponent) {
		this.id = id;
		this.propertyComponent = propertyComponent;
	}

	public int getId() {
		return id;
	}

	public PropertyComponent getPropertyComponent() {
		return propertyComponent;
	}

}
