/*
 * Base for one step of target selection, built from a "unit" element. The "option" children, the
 * "optionSelector" child and the "standard" child are each handed to an abstract parse method, in
 * that order. getOptions passes the stored options through the selector for a given camp and
 * reference, and subclasses produce the actual targets.
 */
package com.fenmelor.core.battle.select;

import com.fenmelor.common.xml.XmlReader;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.battle.select.selection.SelectionType;

import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;

public abstract class SelectionUnit<T, O extends SelectOption<T>>{
	
	private List<O> listOptions;
	private IOptionSelector<T, O> optionSelector;
	private ISelectStandard standard;
	
	/**
	 * These parse methods run from the superclass constructor, so subclass fields are not yet
	 * initialized when they are called.
	 */
	public SelectionUnit(Element element){
		listOptions = parseToOptions(XmlReader.getChildElements(element, "option"));
		optionSelector = parseToSelector(XmlReader.getChildElement(element, "optionSelector"));
		standard = parseToStandard(XmlReader.getChildElement(element, "standard"));
	}
	
	public List<O> getOptions(BattleCamp selectCamp, T reference){
		// The selector receives the full stored list on every call, not an earlier filtered
		// result.
		return optionSelector.select(listOptions, selectCamp, reference);
	}
	
	public ISelectStandard getStandard() {
		return standard;
	}
	
	protected abstract List<O> parseToOptions(Collection<Element> eles);
	
	protected abstract IOptionSelector<T, O> parseToSelector(Element ele);
	
	protected abstract ISelectStandard parseToStandard(Element ele);
	
	protected abstract SelectionType getSelectionType();
	
	public abstract List<FightableObject> selectTarget(FightableObject actionObject, BattleCamp selectCamp);
}
