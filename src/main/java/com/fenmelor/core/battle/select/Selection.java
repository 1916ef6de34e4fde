/*
 * A named target-selection rule. Its type attribute picks a SelectionType, which builds one
 * SelectionUnit for each "unit" child. selectTarget tries the units in document order.
 */
package com.fenmelor.core.battle.select;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.selection.SelectionType;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * 目标选择
 *
 */
public class Selection {
	private String key;
	private SelectionType type;
	private SelectionUnit[] selectionUnits;
	public Selection(Element element){
		key = element.getAttribute("key");
		type = EnumUtil.parseToEnum(SelectionType.class, Integer.parseInt(element.getAttribute("type")));
		List<Element> childs = XmlReader.getChildElements(element, "unit");
		selectionUnits = new SelectionUnit[childs.size()];
		for(int i=0;i<childs.size();i++){
			selectionUnits[i] = type.build(childs.get(i));
		}
	}
	
	public String getKey(){
		return key;
	}

	public List<FightableObject> selectTarget(FightableObject actionObject, BattleCamp selectCamp){
		List<FightableObject> list = new ArrayList<FightableObject>();
		
		// If the first unit finds nothing and the second finds two targets, those two are
		// returned. If every unit comes back empty, the last unit's empty list is returned; with
		// no units at all, the fresh empty list is returned.
		for(SelectionUnit selectionUnit : selectionUnits){
			list = selectionUnit.selectTarget(actionObject, selectCamp);
			if(list.size()>0){
				return list;
			}
		}
		return list;
	}
}
