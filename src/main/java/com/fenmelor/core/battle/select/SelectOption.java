/*
 * Base for a selection option that is built from an XML element.
 */
package com.fenmelor.core.battle.select;

import com.fenmelor.core.battle.BattleCamp;

import java.util.List;

import org.w3c.dom.Element;

public abstract class SelectOption<T>{
	
	public SelectOption(Element element){
		// build runs during the superclass constructor, before subclass field initializers, which
		// may then overwrite what it set.
		build(element);
	}
	
	protected abstract void build(Element element);
	public abstract void loadConcerns(List<T> concerns, BattleCamp selectCamp, T reference);
	public abstract List<T> getSourceList();
}
