/*
 * Singleton of target selections keyed by string, loaded by reload from the "targetSelections"
 * section of the select config file. reload builds a new map and then assigns it to the field, so
 * readers never see a half-filled map. getSelection returns null for an unknown key or before the
 * first reload.
 */
package com.fenmelor.core.battle.select;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.config.CoreConfigData;
import com.fenmelor.core.config.CoreConfigPath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SelectCatolog {
	public static SelectCatolog instance = new SelectCatolog();
	
	private Map<String, Selection> selectKey_Selection = new HashMap<>();
	
	private SelectCatolog(){}
	
	public void reload(){
		String commonConfigPath = CoreConfigPath.getExtraConfigPath();
		// 1.加载选择器生成规则
		String xmlName = CoreConfigPath.buildFullPath(commonConfigPath, CoreConfigData.CONFIG_FILE_SELECT);
		Document doc = XmlReader.loadCfgFile(xmlName);
		Element root = doc.getDocumentElement();
		Element selectHeader = XmlReader.getChildElement(root, "targetSelections");
		
		//2.遍历选择器规则
		Map<String, Selection> selectKey_Selection = new HashMap<>();
		List<Element> selectionElems = XmlReader.getChildElements(selectHeader, "selection");
		for(Element selectionElem : selectionElems){
			Selection selection = new Selection(selectionElem);
			// When keys repeat, the last selection element with that key replaces the earlier
			// ones.
			selectKey_Selection.put(selection.getKey(), selection);
		}
		
		this.selectKey_Selection = selectKey_Selection;
	}
	
	public Selection getSelection(String key){
		return selectKey_Selection.get(key);
	}
}
