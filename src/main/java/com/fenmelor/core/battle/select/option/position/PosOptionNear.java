/*
 * Orders a configured set of positions by distance from a reference position. build reads the
 * "params" attribute as "p1:p2:...#front#back", turning each p into a BtlObjPosition through
 * EnumUtil and keeping the two row penalties. loadConcerns scores each position as its column
 * distance plus a penalty for its row. It then sorts the scores ascending and appends the
 * positions to the caller's list in that order.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;
import com.fenmelor.core.util.EnumUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class PosOptionNear extends AbstractPosOption {
    private List<BtlObjPosition> sourceList;
    private int frontRowDistance;
    private int backRowDistance;


    public PosOptionNear(Element element) {
        super(element);
    }

    @Override
    protected void build(Element element) {
        String[] args = element.getAttribute("params").split("#");
        String[] values = args[0].split(":");
        // Positions keep their configured order, which also settles ties after the stable sort.
        sourceList = new ArrayList<>(values.length);
        for (String value : values) {
            sourceList.add(EnumUtil.parseToEnum(BtlObjPosition.class, Integer.parseInt(value)));
        }
        frontRowDistance = Integer.parseInt(args[1]);
        backRowDistance = Integer.parseInt(args[2]);
    }


    @Override
    public List<BtlObjPosition> getSourceList() {
        return sourceList;
    }

    @Override
    public void loadConcerns(List<BtlObjPosition> listTarget, BattleCamp selectCamp, BtlObjPosition reference) {
        int len = sourceList.size();
        List<Map.Entry<Integer, Integer>> weightAndIndexs = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            int weight = getWeight(sourceList.get(i), reference);
            weightAndIndexs.add(new AbstractMap.SimpleEntry<>(weight, i));
        }
        Collections.sort(weightAndIndexs, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o1.getKey() - o2.getKey();
            }
        });
        for (Map.Entry<Integer, Integer> weightAndIndex : weightAndIndexs) {
            listTarget.add(sourceList.get(weightAndIndex.getValue()));
        }
    }

    /**
     * For example, with the reference in column 2, front 0 and back 3, a row-1 position in column
     * 1 scores 1 and a row-2 position in column 2 scores 3, so the front position comes first.
     */
    private int getWeight(BtlObjPosition position, BtlObjPosition reference) {
        return Math.abs(position.column - reference.column) + computeGroupDistance(position);
    }

    /**
     * Any row other than 1 gets the back-row penalty.
     */
    private int computeGroupDistance(BtlObjPosition position) {
        if (position.row == 1) {
            return frontRowDistance;
        }
        return backRowDistance;
    }

    @Override
    public PosOptionType getPosPotionType() {
        return PosOptionType.Near;
    }
}
