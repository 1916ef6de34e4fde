/*
 * Holds the turns of one battle round in order and converts them into protocol objects that carry
 * the round number and a turns list. toParamObject sends every turn. toValidDataParamObject keeps
 * only turns that still have data and returns null when none do. toBackBattleParamObject sends
 * just the last turn's live-state snapshot.
 */
package com.fenmelor.core.battle.result;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.Battle;

import java.util.ArrayList;
import java.util.List;

public class BattleRoundResult implements IResult {
    private static final long serialVersionUID = -405335199514945051L;

    private int roundNum;
    private List<BattleTurnResult> turnResults;

    public BattleRoundResult(int roundNum) {
        this.roundNum = roundNum;
        turnResults = new ArrayList<>();
    }

    public List<BattleTurnResult> getTurnResults() {
        return turnResults;
    }

    public BattleTurnResult getLastTurnResult() {
        // Null when the round has no turns yet.
        return turnResults.isEmpty() ? null : turnResults.get(turnResults.size() - 1);
    }

    public void addTurnResult(BattleTurnResult turnResult) {
        turnResults.add(turnResult);
    }

    public int getRoundNum() {
        return roundNum;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%sBattleRound: %d\n", BattleResult.BattleLogPre, this.roundNum));

        for (BattleTurnResult turnResult : this.turnResults) {
            sb.append(turnResult.toString());
        }
        return sb.toString();
    }

    @Override
    public IParamObject toParamObject() {
        IParamObject param = ParamObjectBuilderHelper.build();
        param.putInt("round", this.getRoundNum());
        List<IParamObject> turnsParam = new ArrayList<>();
        // Each turn is converted in full, so turns with no actions still appear.
        turnResults.forEach(turnResult-> {
            turnsParam.add(turnResult.toParamObject());
        });
        param.putParamObjList("turns", turnsParam);
        return param;
    }

    // 将result 转换为 客户端需要的 字段，然后清空
    public IParamObject toValidDataParamObject() {
        List<IParamObject> turnsParam = new ArrayList<>();
        turnResults.forEach(turnResult-> {
            IParamObject turnParam = turnResult.toValidDataParamObject();
            // A null turn means none of its actions had data left, so it is skipped; a round with
            // no remaining turns returns null so its caller can drop it.
            if (turnParam != null) {
                turnsParam.add(turnParam);
            }
        });
        if (!turnsParam.isEmpty()) {
            IParamObject param = ParamObjectBuilderHelper.build();
            param.putInt("round", this.getRoundNum());
            param.putParamObjList("turns", turnsParam);
            return param;
        } else {
            return null;
        }
    }

    /**
     * 回包数据
     */
    public IParamObject toBackBattleParamObject(Battle battle) {
        // Only the last turn is used. With no turns, turnParam is null and the method returns
        // null. BattleTurnResult.toBackBattleParamObject never returns null, so a round with turns
        // always yields exactly one turn, and that call may append an empty action to the turn.
        BattleTurnResult turnResult = this.getLastTurnResult();
        IParamObject turnParam = turnResult != null
                ?turnResult.toBackBattleParamObject(battle)
                : null ;
        if(turnParam != null){
            List<IParamObject> turnsParam = new ArrayList<>();
            turnsParam.add(turnParam);
            IParamObject param = ParamObjectBuilderHelper.build();
            param.putInt("round", this.getRoundNum());
            param.putParamObjList("turns", turnsParam);

            return param;
        }else{
            return null;
        }
    }
}
