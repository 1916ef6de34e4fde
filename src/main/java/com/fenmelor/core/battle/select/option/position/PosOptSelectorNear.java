/*
 * Orders position options by how close their positions lie to a current position, measured in
 * columns. select scores each option with getWeight, which sums a per-position column distance
 * over the option's getSourceList. It then sorts the scores ascending and maps them back to the
 * options. build reads two numbers from the element's "params" attribute.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class PosOptSelectorNear extends AbstractPosOptSelector {
    protected int frontRowDistance;
    protected int backRowDistance;

    public PosOptSelectorNear(Element element) {
        super(element);
    }

    @Override
    public List<AbstractPosOption> select(List<AbstractPosOption> source, BattleCamp aimCamp, BtlObjPosition current) {
        // Each weight is paired with its index so the option can be found again after sorting by
        // weight.
        int len = source.size();
        List<Map.Entry<Integer, Integer>> weightAndIndexs = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            int weight = getWeight(source.get(i), aimCamp, current);
            // Weights are sums of absolute values, so every option normally passes this check.
            if (weight >= 0) {
                weightAndIndexs.add(new AbstractMap.SimpleEntry<>(weight, i));
            }
        }
        // Collections.sort is stable, so options with equal weight keep their order in source.
        Collections.sort(weightAndIndexs, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                return o1.getKey() - o2.getKey();
            }
        });
        List<AbstractPosOption> rtn = new ArrayList<>();
        for (Map.Entry<Integer, Integer> weightAndIndex : weightAndIndexs) {
            rtn.add(source.get(weightAndIndex.getValue()));
        }
        return rtn;
    }

    /**
     * For example, with current in column 2, an option covering columns 1 and 3 scores 1 + 1 = 2.
     */
    protected int getWeight(AbstractPosOption option, BattleCamp aimCamp, BtlObjPosition current) {
        int weight = 0;
        for (BtlObjPosition position : option.getSourceList()) {
            weight += getWeight(position, aimCamp, current);
        }
        return weight;
    }


    protected int getWeight(BtlObjPosition position, BattleCamp aimCamp, BtlObjPosition current) {
        return Math.abs(position.column - current.column);
    }

    @Override
    protected void build(Element element) {
        // The attribute must look like "a#b". If the second part is missing, parsing throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        String[] args = element.getAttribute("params").split("#");
        frontRowDistance = Integer.parseInt(args[0]);
        backRowDistance = Integer.parseInt(args[1]);
    }

    @Override
    public PosOptSelectorType getPosOptSelectType() {
        return PosOptSelectorType.Near;
    }
}
