/*
 * Keeps the options in their given order and reads nothing from its element.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PosOptSelectorNormal extends AbstractPosOptSelector {
    public PosOptSelectorNormal(Element element) {
        super(element);
    }

    @Override
    public List<AbstractPosOption> select(List<AbstractPosOption> source, BattleCamp aimCamp, BtlObjPosition current) {
        // Returns a fresh list, so a caller can change the result without touching source.
        return new ArrayList<>(source);
    }

    @Override
    public PosOptSelectorType getPosOptSelectType() {
        return PosOptSelectorType.Normal;
    }

    @Override
    protected void build(Element element) {

    }

}
