/*
 * Holds one chase record in six final fields that the constructor sets once and the getters return
 * unchanged; no value is checked or converted.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.lottery.core.defines.ChaseState;

public class ChaseRecordsItem {
    /**
     * chaseId, lotteryType, moneyStateText, issueStateText and state are package-private, so code
     * in the same package can read them directly as well as through the getters.
     */
    final int chaseId;
    final int lotteryType;
    private final String name;
    final String moneyStateText;
    final String issueStateText;
    final ChaseState state;

    /**
     * The parameter `type` is stored in lotteryType. Arguments are kept as passed, so null strings
     * or a null state reach the getters unchanged.
     */
    public ChaseRecordsItem(int chaseId, int type, String name, String moneyStateText,
            String issueStateText, ChaseState state) {
        this.chaseId = chaseId;
        this.lotteryType = type;
        this.name = name;
        this.moneyStateText = moneyStateText;
        this.issueStateText = issueStateText;
        this.state = state;
    }

    public int getChaseId() {
        return chaseId;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getName() {
        return name;
    }

    public String getMoneyStateText() {
        return moneyStateText;
    }

    public String getIssueStateText() {
        return issueStateText;
    }

    public ChaseState getState() {
        return state;
    }

}
