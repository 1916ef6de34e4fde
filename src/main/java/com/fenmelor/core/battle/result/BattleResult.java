/*
 * Holds the log of one battle: its id, flow type, creation time, status and its rounds in order. A
 * new result starts as INBATTLE with no rounds. Rounds are appended through addRoundResult, and
 * the status changes only through setResultStatus.
 */
package com.fenmelor.core.battle.result;

import com.fenmelor.core.battle.enums.BtlFlowType;
import com.fenmelor.core.battle.enums.BtlResultStatus;

import java.util.ArrayList;
import java.util.List;

public class BattleResult {
    /**
     * Prefix put before each header line of the text log; BattleRoundResult uses it as well.
     */
    public static final String BattleLogPre = "|-----------Battle Log-------------------|";

    public BattleResult(int id, BtlFlowType flowType, long createTime) {
        this.id = id;
        this.flowType = flowType;
        this.createTime = createTime;
        this.resultStatus = BtlResultStatus.INBATTLE;
        this.roundResults = new ArrayList<>();
    }

    private int id;
    private BtlFlowType flowType;
    private long createTime;
    private BtlResultStatus resultStatus;

    public void addRoundResult(BattleRoundResult roundResult) {
        roundResults.add(roundResult);
    }

    private List<BattleRoundResult> roundResults;

    public void setResultStatus(BtlResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    @Override
    public String toString() {
        // Header lines come first, then each round's own text in the order the rounds were added.
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append(String.format("%sBattleId: %d\n", BattleLogPre, this.getId()));
        sb.append(String.format("%sBattleFlowType: %s\n", BattleLogPre, this.flowType));
        sb.append(String.format("%sBattleResultStatus: %s\n", BattleLogPre, this.resultStatus));
        sb.append(String.format("%s总轮数: %s\n", BattleLogPre, this.roundResults.size()));
        for (BattleRoundResult roudResult : this.roundResults) {
            sb.append(roudResult.toString());
        }
        return sb.toString();
    }

    public int getId() {
        return id;
    }

    public BtlFlowType getFlowType() {
        return flowType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BtlResultStatus getResultStatus() {
        return resultStatus;
    }

    /**
     * Returns the live list, so rounds added through it are part of this result.
     */
    public List<BattleRoundResult> getRoundResults() {
        return roundResults;
    }

    public BattleRoundResult getLastRoundResult() {
        // Returns null when no round has been added yet, so callers must check before use.
        return roundResults.size() > 0 ? roundResults.get(roundResults.size() - 1) : null;
    }


}
