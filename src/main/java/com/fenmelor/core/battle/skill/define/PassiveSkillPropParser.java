/*
 * Turns a '#'-separated property string into property combine objects, one per entry and in the
 * same order, for passive skill definitions.
 */
package com.fenmelor.core.battle.skill.define;

import com.fenmelor.common.util.StringUtil;
import com.fenmelor.core.model.IPropertyCombine;
import com.fenmelor.core.model.Property;
import com.fenmelor.core.model.PropertyAttachType;
import com.fenmelor.core.model.PropertyPercentExpression;
import com.fenmelor.core.model.PropertyValueExpression;

import java.util.ArrayList;

public class PassiveSkillPropParser {

	public static ArrayList<IPropertyCombine> passiveSkillPropertyList(String propertyString,PropertyAttachType type){
		
		if(StringUtil.isNullOrEmpty(propertyString)) return new ArrayList<IPropertyCombine>(0);
		
		// Each entry is name:mode:expression. For example, "A:0:5#B:1:10" gives a value expression
		// for A with "5" and a percent expression for B with "10". An entry with fewer than three
		// parts throws.
		String[] entries = propertyString.split("#");
		ArrayList<IPropertyCombine> propertylist = new ArrayList<IPropertyCombine>(entries.length);
		for (String entry : entries)
		{
			String[] parts = entry.split(":");
			Property property = Property.getPropertyByName(parts[0]);
			// Only mode "0" builds a fixed value that carries the attach type; any other mode
			// builds a percent expression, which takes no type.
			boolean isFixValue = parts[1].equals("0");
			IPropertyCombine propertyValue = null;
			if (isFixValue)
				propertyValue = new PropertyValueExpression(property, parts[2], type, false);
			else
				propertyValue = new PropertyPercentExpression(property, parts[2], false);
			
			propertylist.add(propertyValue);
		}
		return propertylist;
	}
}
