/*
 * Builds one buff's settings from a single XML element. The constructor reads the attributes and
 * the feature children once. The getters hand back the stored array and lists themselves, so a
 * caller that changes them changes this define for every later reader.
 */
package com.fenmelor.core.battle.buff;

import com.fenmelor.common.util.IntegerUtil;
import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.buff.decrease.DecOccasionType;
import com.fenmelor.core.battle.buff.feature.FeatureFactory;
import com.fenmelor.core.util.EnumUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * buff定义类，读取 buff.xml 中的一个 buff 元素
 */
public class BuffDefine {
	private int id;                                     //buff id
	private int subtype;                                //buff子类型，互斥时使用
	private int maxCanAddCount;                         //同一目标可叠加的最大个数，0 表示不限
	private int[] repelSubtypes;                        //添加时移除的buff子类型
	private List<DecOccasionType> decCountOccasions;    //减少持续时间的时机，为空则不减少
	private List<Map.Entry<FeatureFactory, String>> features; //特质及其参数，按配置顺序

	/**
	 * Example: {@code <buff id="101" subtype="1" maxCanAddCount="1" repelSubtypes="2#3"
	 * decCountOccasions="0"><feature type="BFPropertyChange" params="p4#0#-100#0"/></buff>}.
	 * decCountOccasions are DecOccasionType ordinals; feature type is a FeatureFactory name.
	 */
	public BuffDefine(Element element) {
		// The id is required: for a missing attribute the DOM returns an empty string, and
		// parseInt throws NumberFormatException on it.
		id = Integer.parseInt(element.getAttribute("id"));
		// A missing subtype becomes 0, but an attribute that is present and empty still makes
		// parseInt throw.
		subtype = element.hasAttribute("subtype") ? Integer.parseInt(element.getAttribute("subtype")) : 0;
		maxCanAddCount = element.hasAttribute("maxCanAddCount") ? Integer.parseInt(element.getAttribute("maxCanAddCount")) : 0;
		repelSubtypes = IntegerUtil.parseToIntArray(element.getAttribute("repelSubtypes"), "#");

		decCountOccasions = new ArrayList<>();
		// Each number is used as an ordinal, so "0#2" yields the constants at ordinals 0 and 2,
		// and a number past the last constant throws ArrayIndexOutOfBoundsException.
		for (int occasion : IntegerUtil.parseToIntArray(element.getAttribute("decCountOccasions"), "#")) {
			decCountOccasions.add(EnumUtil.parseToEnum(DecOccasionType.class, occasion));
		}

		features = new ArrayList<>();
		for (Element featureEle : XmlReader.getChildElements(element, "feature")) {
			// valueOf throws IllegalArgumentException for a type that matches no constant name
			// exactly, case included.
			FeatureFactory factory = FeatureFactory.valueOf(featureEle.getAttribute("type"));
			// The params string is stored unparsed, in the order the features appear in the
			// config.
			features.add(new AbstractMap.SimpleEntry<>(factory, featureEle.getAttribute("params")));
		}
	}

	public int getId() {
		return id;
	}

	public int getSubtype() {
		return subtype;
	}

	public int getMaxCanAddCount() {
		return maxCanAddCount;
	}

	public int[] getRepelSubtypes() {
		return repelSubtypes;
	}

	public List<DecOccasionType> getDecCountOccasions() {
		return decCountOccasions;
	}

	public List<Map.Entry<FeatureFactory, String>> getFeatures() {
		return features;
	}
}
