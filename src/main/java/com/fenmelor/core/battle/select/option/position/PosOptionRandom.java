/*
 * Reuses the normal parsing of positions but appends them in the order of an index array from
 * RandomUtil.
 */
package com.fenmelor.core.battle.select.option.position;

import com.fenmelor.common.util.random.RandomUtil;
import com.fenmelor.core.battle.BattleCamp;
import com.fenmelor.core.battle.enums.BtlObjPosition;

import java.util.List;

import org.w3c.dom.Element;

public class PosOptionRandom extends PosOptionNormal {

    public PosOptionRandom(Element element) {
        super(element);
    }


    @Override
    public void loadConcerns(List<BtlObjPosition> listTarget, BattleCamp selectCamp, BtlObjPosition reference) {
        int len = sourceList.size();
        // Requests len indexes in 0 to len - 1, which are the valid positions in sourceList.
        // Entries are appended to listTarget, not written over it.
        int[] randArray = RandomUtil.randomArray(0, len - 1, len, false);
        for (int i = 0; i < randArray.length; i++) {
            listTarget.add(sourceList.get(randArray[i]));
        }
    }

    @Override
    public PosOptionType getPosPotionType() {
        return PosOptionType.Random;
    }
}
