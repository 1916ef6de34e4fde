/*
 * Base for position option selectors built from an XML element, where each subclass reports which
 * PosOptSelectorType it is.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.select.IOptionSelector;

import org.w3c.dom.Element;

public abstract class AbstractPosOptSelector implements IOptionSelector<BtlObjPosition, AbstractPosOption> {
    /**
     * build runs inside this constructor, before subclass field initializers, so a subclass field
     * with an initializer would overwrite what build set.
     */
    public AbstractPosOptSelector(Element element) {
        build(element);
    }

    public abstract PosOptSelectorType getPosOptSelectType();

    protected abstract void build(Element element);
}
