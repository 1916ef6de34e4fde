/*
 * Loads JVM system properties from an XML file while the class is being initialized. The path
 * comes from the system property com.fenmelor.common.systemproperty.file. Each Property child of
 * the root becomes a SystemPropertyItem, and the items are then applied with System.setProperty.
 * Failures are only logged, so initialization of the class itself never fails.
 */
package com.fenmelor.common.systemproperty;

import com.fenmelor.common.log.LoggerUtil;
import com.fenmelor.common.xml.XmlReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <CodeExplain>此类禁止继承,构造方法被私有化,必须要在此类中配置的,采用xml方式进行配置</CodeExplain>
 */
public class SystemPropertyInitializer {
	/**
	 * Eager singleton: creating it runs _init exactly once.
	 */
	public static final SystemPropertyInitializer instance = new SystemPropertyInitializer();

	@SuppressWarnings("unused")
	private SystemPropertyInitializer() {
		_init();
	}

	/**
	 * Does nothing itself, but calling it through instance forces the class initialization that
	 * runs _init, so repeated calls cost nothing.
	 */
	public void init() {
	}

	private void _init() {
		try {
			final String fileName = System.getProperty("com.fenmelor.common.systemproperty.file");
			if (fileName == null || fileName.isEmpty()) {
				LoggerUtil.warn("<SystemPropertyInitializer> no set com.fenmelor.common.systemproperty.file");
				return;
			}
			final File file = new File(fileName);
			if (!file.exists() || !file.isFile()) {
				LoggerUtil.warnf("<SystemPropertyInitializer> can't find system property config file(%s).", fileName);
				return;
			}
			final Document document = XmlReader.loadCfgFile(fileName);
			final List<Element> elePropertyList = XmlReader.getChildElements(document.getDocumentElement(), "Property");
			final List<SystemPropertyItem> itemList = new ArrayList<SystemPropertyItem>(elePropertyList.size());
			for (final Element eleProperty : elePropertyList) {
				itemList.add(new SystemPropertyItem(eleProperty));
			}
			// Every item is built before any property is set, so an exception on one element
			// leaves all properties unset. A name listed twice ends up with its last value.
			for (final SystemPropertyItem item : itemList) {
				LoggerUtil.infof("<SystemPropertyInitializer> %s=%s", item.name, item.value);
				System.setProperty(item.name, item.value);
			}
		} catch (final Throwable t) {
			LoggerUtil.error("<SystemPropertyInitializer> init system property error.", t);
		}
	}

}
