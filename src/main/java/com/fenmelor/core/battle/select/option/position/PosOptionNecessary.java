/*
 * Makes a normal option conditional. build reads "sources#necessary", two colon-separated lists of
 * position codes. loadConcerns adds the sources, in configured order through the parent, only when
 * every necessary position in selectCamp holds a living fighter.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.battle.object.FightableObject;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PosOptionNecessary extends PosOptionNormal {
    protected List<BtlObjPosition> necessaryPos;


    public PosOptionNecessary(Element element) {
        super(element);
    }

    @Override
    public PosOptionType getPosPotionType() {
        return PosOptionType.Necessary;
    }

    @Override
    protected void build(Element element) {
        String[] params = element.getAttribute("params").split("#");
        String[] values = params[0].split(":");

        sourceList = new ArrayList<>(values.length);
        for (String value : values) {
            sourceList.add(EnumUtil.parseToEnum(BtlObjPosition.class, Integer.parseInt(value)));
        }

        String[] positines = params[1].split(":");

        necessaryPos = new ArrayList<>(positines.length);
        for (String pos : positines) {
            necessaryPos.add(EnumUtil.parseToEnum(BtlObjPosition.class, Integer.parseInt(pos)));
        }
    }


    @Override
    public void loadConcerns(List<BtlObjPosition> listTarget, BattleCamp selectCamp, BtlObjPosition reference) {
        // One empty or dead necessary position is enough to return early and leave listTarget
        // unchanged.
        for (BtlObjPosition pos : necessaryPos) {
            FightableObject fighter = selectCamp.getFighter(pos);
            if (fighter == null || !fighter.isAlive()) {
                return;
            }
        }
        super.loadConcerns(listTarget, selectCamp, reference);
    }

    @Override
    public List<BtlObjPosition> getSourceList() {
        return sourceList;
    }
}
