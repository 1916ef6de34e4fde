/*
 * Base for position options built from an XML element, where each subclass reports its
 * PosOptionType so callers can tell the kinds apart.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.select.SelectOption;

import org.w3c.dom.Element;

public abstract class AbstractPosOption extends SelectOption<BtlObjPosition> {

    public AbstractPosOption(Element element) {
        super(element);
    }

    public abstract PosOptionType getPosPotionType();
}
