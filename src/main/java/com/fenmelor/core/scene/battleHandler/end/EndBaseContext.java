/*
 * Carries the outcome of one scene battle into an end handler: the battle type, NPC id, monster
 * object, result status and damage. All of them are fixed at construction and read back through
 * getters.
 */
package com.fenmelor.core.scene.battleHandler.end;

import com.fenmelor.core.battle.enums.BtlResultStatus;
import com.fenmelor.core.scene.battleHandler.SceneBattleFactory;
import com.fenmelor.core.scene.sceneobject.monst.MonstObject;

public class EndBaseContext implements EndContext {

    private SceneBattleFactory.SceneBattleType sceneBattleType;
    private long npcId;
    private MonstObject monstObject;
    private BtlResultStatus result;
    /**
     * Total damage for the battle; the report and real-time contexts fill it by summing their
     * battle list.
     */
    private int dmg;

    public EndBaseContext(
            SceneBattleFactory.SceneBattleType sceneBattleType,
            long npcId, MonstObject monstObject, BtlResultStatus result, int dmg) {
        this.sceneBattleType = sceneBattleType;
        this.monstObject = monstObject;
        this.npcId = npcId;
        this.result = result;
        this.dmg = dmg;
    }

    @Override
    public SceneBattleFactory.SceneBattleType getSceneBattleType() {
        return sceneBattleType;
    }

    public MonstObject getMonstObject() {
        return monstObject;
    }

    public long getNpcId() {
        return npcId;
    }

    public BtlResultStatus getResult() {
        return result;
    }

    /**
     * Compares against WIN, so any other status counts as not won; result must be non-null or this
     * throws.
     */
    public boolean isWin() {
        return this.result.equals(BtlResultStatus.WIN);
    }

    public int getDmg() {
        return dmg;
    }
}
