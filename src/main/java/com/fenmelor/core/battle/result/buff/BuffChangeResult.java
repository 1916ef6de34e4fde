/*
 * Collects the buff changes of one target during an action phase and reports them as a BuffChange
 * phase. Each added change goes into two lists. buffChanges keeps every change for toParamObject
 * and toString. cleable4buffChanges holds only the changes not yet sent, and toParamObjectAndClear
 * empties it. Full serialization therefore always covers the whole history, while incremental
 * serialization covers only the changes added since the last clear.
 */
package com.fenmelor.core.battle.result.buff;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.result.PhaseType;

import java.util.ArrayList;
import java.util.List;

/**
 * buff改变结果
 *
 */

public class BuffChangeResult extends BuffBaseResult {
    private static final long serialVersionUID = 4214587346626751805L;
    private int targetId;
    private List<BuffChange> buffChanges;
    private List<BuffChange> cleable4buffChanges;


    /**
     * Calls the one-argument constructor first so that both lists exist before the change is added
     * to each.
     */
    public BuffChangeResult(int targetId, BuffChange buffChange) {
        this(targetId);
        buffChanges.add(buffChange);
        cleable4buffChanges.add(buffChange);
    }

    public BuffChangeResult(int targetId) {
        this.targetId = targetId;
        buffChanges = new ArrayList<>();
        cleable4buffChanges = new ArrayList<>();
    }

    public int getTargetId() {
        return targetId;
    }

    public List<BuffChange> getBuffChanges() {
        return buffChanges;
    }

    public void addBuffChange(BuffChange buffChange) {
        buffChanges.add(buffChange);
        cleable4buffChanges.add(buffChange);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s玩家%d的buff改变了-----", "|-----------Battle Log-------------------|", targetId));
        if (buffChanges.isEmpty()) {
            return sb.append("\n").toString();
        }
        // Only the first change is logged. Any changes added later with addBuffChange are missing
        // from this text, though toParamObject still sends them.
        BuffChange buffChange =  buffChanges.get(0);
        sb.append("增加了:");
        for (int id : buffChange.getAddBuffs()) {
            sb.append(id).append(" ");
        }
        sb.append("-----");
        sb.append("减少了:");
        for (int id : buffChange.getRemoveBuffs()) {
            sb.append(id).append(" ");
        }
        sb.append("\n");
        return sb.toString();
    }

    @Override
    public PhaseType getType() {
        return PhaseType.BuffChange;
    }

    @Override
    public IParamObject toParamObject() {
        IParamObject param = ParamObjectBuilderHelper.build();
        List<IParamObject> buffChangesParam = new ArrayList<>();
        buffChanges.forEach(buffChangeResult -> {
            buffChangesParam.add(buffChangeResult.toParamObject());
        });
        param.putParamObjList("buffChanges", buffChangesParam);
        return param;
    }

    @Override
    public IParamObject toParamObjectAndClear() {
        // Returns null when nothing was added since the last call, for example on a second call
        // straight after the first. Callers can then skip this phase.
        if(cleable4buffChanges.isEmpty()) {
            return null;
        }
        IParamObject param = ParamObjectBuilderHelper.build();
        List<IParamObject> buffChangesParam = new ArrayList<>();
        cleable4buffChanges.forEach(buffChangeResult -> {
            buffChangesParam.add(buffChangeResult.toParamObject());
        });
        param.putParamObjList("buffChanges", buffChangesParam);
        // Cleared only after the param is built, so the next call sends just the changes added
        // later. buffChanges stays untouched.
        cleable4buffChanges.clear();
        return param;
    }
}
