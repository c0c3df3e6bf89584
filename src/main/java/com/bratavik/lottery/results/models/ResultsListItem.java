/*
 * Immutable row of a lottery type code, an issue label and a remark string; unlike ResultListItem
 * it has no payload, and the type code is not checked against any enum here.
 */
package com.bratavik.lottery.results.models;

public class ResultsListItem {

    private final int lotteryType;
    private final String issueText;
    private final String remark;

    public String getIssueText() {
        return issueText;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getRemark() {
        return remark;
    }

    public ResultsListItem(int lotteryType, String issueText, String remark) {
        this.lotteryType = lotteryType;
        this.issueText = issueText;
        this.remark = remark;
    }
}
