/*
 * Reorders options by an index array from RandomUtil and reads nothing from its element.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class PosOptSelectorRandom extends AbstractPosOptSelector {
    public PosOptSelectorRandom(Element element) {
        super(element);
    }


    @Override
    public List<AbstractPosOption> select(List<AbstractPosOption> source, BattleCamp aimCamp, BtlObjPosition current) {
        int len = source.size();
        // Requests len indexes from the range 0 to len - 1, which are the valid positions in
        // source.
        int[] randArray = RandomUtil.randomArray(0, len - 1, len, false);
        List<AbstractPosOption> rtn = new ArrayList<>(len);
        // The result has one entry per index in randArray, taken from source at that index, so its
        // size follows randArray rather than source.
        for (int i = 0; i < randArray.length; i++) {
            rtn.add(source.get(randArray[i]));
        }
        return rtn;
    }

    @Override
    public PosOptSelectorType getPosOptSelectType() {
        return PosOptSelectorType.Random;
    }

    @Override
    protected void build(Element element) {

    }

}
