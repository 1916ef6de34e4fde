/*
 * Holds the actions of one turn in order and converts them, with the turn id, into protocol
 * objects. The three converters mirror those of BattleRoundResult one level down, and
 * BattleActionResult does the per-phase work.
 */
package com.fenmelor.core.battle.result;

import com.baitian.mobileserver.protocol.IParamObject;
import com.baitian.mobileserver.protocol.ParamObjectBuilderHelper;
import com.fenmelor.core.battle.Battle;
import com.fenmelor.core.battle.BattleManager;

import java.util.ArrayList;
import java.util.List;

public class BattleTurnResult implements IResult {
    private static final long serialVersionUID = -234839572353966545L;

    /**
     * Drawn from BattleManager.instance in the constructor, so the manager must exist before any
     * turn is created, and each new turn consumes one generated id.
     */
    private int turnId;
    private List<BattleActionResult> actionResults;

    public BattleTurnResult() {
        turnId = BattleManager.instance.generateTurnId();
        actionResults = new ArrayList<>();
    }

    public int getTurnId() {
        return turnId;
    }

    public void addActionResult(BattleActionResult actionResult) {
        actionResults.add(actionResult);
    }

    public List<BattleActionResult> getActionResults() {
        return actionResults;
    }

    /**
     * Never returns null: when there are no actions it creates an empty BattleActionResult and
     * appends it, so calling it can change actionResults.
     */
    public BattleActionResult getLastActionResultNotNull() {
        BattleActionResult actionResult;
        if (actionResults.isEmpty()) {
            actionResult = new BattleActionResult();
            this.addActionResult(actionResult);
        } else {
            actionResult = actionResults.get(actionResults.size() - 1);
        }
        return actionResult;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (BattleActionResult actionResult : actionResults) {
            sb.append(actionResult.toString());
        }
        return sb.toString();
    }

    @Override
    public IParamObject toParamObject() {
        IParamObject param = ParamObjectBuilderHelper.build();
        List<IParamObject> actionParams = new ArrayList<>();
        actionResults.forEach(actionResult-> {
            actionParams.add(actionResult.toParamObject());
        });
        param.putInt("turnId", this.getTurnId());
        param.putParamObjList("actions", actionParams);
        return param;
    }

    // 将result 转换为 客户端需要的 字段，然后清空
    public IParamObject toValidDataParamObject() {
        List<IParamObject> actionsParam = new ArrayList<>();
        actionResults.forEach(actionResult-> {
            IParamObject actionParam = actionResult.toValidDataParamObject();
            // Actions with no remaining data return null and are dropped; a turn with none left
            // returns null so the round can drop it.
            if (actionParam != null) {
                actionsParam.add(actionParam);
            }
        });
        if (!actionsParam.isEmpty()) {
            IParamObject param = ParamObjectBuilderHelper.build();
            param.putInt("turnId", this.getTurnId());
            param.putParamObjList("actions", actionsParam);
            return param;
        } else {
            return null;
        }
    }
    /**
     * 回包数据
     */
    public IParamObject toBackBattleParamObject(Battle battle) {
        // Always returns an object holding exactly one action, built from the live battle state
        // rather than from the recorded phases.
        List<IParamObject> actionsParam = new ArrayList<>();
        BattleActionResult actionResult =this.getLastActionResultNotNull();
        actionsParam.add(actionResult.toBackBattleParamObject(battle));
        IParamObject param = ParamObjectBuilderHelper.build();
        param.putInt("turnId", this.getTurnId());
        param.putParamObjList("actions", actionsParam);

        return param;
    }
}
