/*
 * Records that a buff with a special effect fired on a target, and serializes the target and buff
 * ids as a BuffDoEffect phase.
 */
package com.fenmelor.core.battle.result.buff;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.result.PhaseType;

/**
 * buff的特殊效果
 */
public class BuffDoEffectResult extends BuffBaseResult {
    private static final long serialVersionUID = 710893267823533402L;
    private int targetId;
    private int buffId;
    /**
     * Set once the incremental form has been handed out. The constructor sets it to false.
     */
    private boolean hasClear;

    public BuffDoEffectResult(int targetId, int buffId) {
        this.targetId = targetId;
        this.buffId = buffId;
        this.hasClear = false;
    }

    public int getTargetId() {
        return targetId;
    }

    public int getBuffId() {
        return buffId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s玩家%d增加了buff%d(有特殊效果)\n", "|-----------Battle Log-------------------|", targetId, buffId));
        return sb.toString();
    }

    @Override
    public PhaseType getType() {
        return PhaseType.BuffDoEffect;
    }

    @Override
    public IParamObject toParamObject() {
        IParamObject param = ParamObjectBuilderHelper.build();
        param.putInt("targetId", targetId);
        param.putInt("buffId", buffId);
        return param;
    }

    @Override
    public IParamObject toParamObjectAndClear() {
        // The first call sets the flag and returns the same content as toParamObject. Every later
        // call returns null, because nothing here can change after construction.
        if(hasClear) {
            return null;
        }
        hasClear = true;
        return toParamObject();
    }
}
