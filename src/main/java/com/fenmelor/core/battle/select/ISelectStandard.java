/*
 * Checks a list of options against a standard and reports the standard's type.
 */
package com.fenmelor.core.battle.select;

import com.fenmelor.core.battle.select.standard.StandardType;

import java.util.List;

public interface ISelectStandard{
	public <T> boolean isInStandard(List<T> options);
	public StandardType getStandardType();
}
