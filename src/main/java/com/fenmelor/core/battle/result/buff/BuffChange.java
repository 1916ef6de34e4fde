/*
 * Holds one target's added and removed buff ids and turns them into a param object under the keys
 * targetId, addBuffs and removeBuffs.
 */
package com.fenmelor.core.battle.result.buff;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.result.IResult;

import java.util.ArrayList;
import java.util.List;

public class BuffChange implements IResult {
    private static final long serialVersionUID = -395736741794805442L;
    private int targetId;
    private List<Integer> addBuffs;
    private List<Integer> removeBuffs;

    /**
     * Keeps the caller's lists by reference, so later edits by the caller show up here. Neither
     * list may be null, because toParamObject iterates both.
     */
    public BuffChange(int targetId, List<Integer> addBuffs, List<Integer> removeBuffs) {
        this.targetId = targetId;
        this.addBuffs = addBuffs;
        this.removeBuffs = removeBuffs;
    }

    public int getTargetId() {
        return targetId;
    }

    public List<Integer> getAddBuffs() {
        return addBuffs;
    }

    public List<Integer> getRemoveBuffs() {
        return removeBuffs;
    }

    @Override
    public IParamObject toParamObject() {
        IParamObject param = ParamObjectBuilderHelper.build();
        List<Integer> adds = new ArrayList<>();
        List<Integer> removes = new ArrayList<>();
        // Copies both lists into new ArrayLists before putting them, so the param object gets its
        // own lists and not this object's fields.
        addBuffs.forEach(addId -> adds.add(addId));
        removeBuffs.forEach(removeId -> removes.add(removeId));
        param.putInt("targetId", getTargetId());
        param.putList("addBuffs", adds);
        param.putList("removeBuffs", removes);
        return param;
    }
}
