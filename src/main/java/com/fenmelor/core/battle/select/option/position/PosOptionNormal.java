/*
 * Holds a fixed list of positions parsed from the "params" attribute as colon-separated integer
 * codes, which EnumUtil maps to BtlObjPosition. loadConcerns appends them in configured order. The
 * random and necessary variants reuse this list.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PosOptionNormal extends AbstractPosOption {
    /**
     * Protected so that subclasses can fill and read it directly.
     */
    protected List<BtlObjPosition> sourceList;

    public PosOptionNormal(Element element) {
        super(element);
    }

    @Override
    protected void build(Element element) {
        String[] values = element.getAttribute("params").split(":");
        sourceList = new ArrayList<>(values.length);
        for (String value : values) {
            sourceList.add(EnumUtil.parseToEnum(BtlObjPosition.class, Integer.parseInt(value)));
        }
    }

    @Override
    public List<BtlObjPosition> getSourceList() {
        return sourceList;
    }

    @Override
    public void loadConcerns(List<BtlObjPosition> listTarget, BattleCamp selectCamp, BtlObjPosition reference) {
        listTarget.addAll(sourceList);
    }

    @Override
    public PosOptionType getPosPotionType() {
        return PosOptionType.Normal;
    }
}
