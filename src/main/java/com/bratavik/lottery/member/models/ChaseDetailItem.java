/*
 * Immutable row of a chase detail list holding issue, multiple, integer money, result and state
 * text, and two flags saying whether the row can be stopped or its scheme viewed. Only
 * getResultsText changes what it returns; every other getter hands back the stored value.
 */
package com.bratavik.lottery.member.models;

import android.text.TextUtils;

/**
 * 追号详情明细model
 */
public class ChaseDetailItem {
    private final int schemeId;
    private final String issue;
    private final int multiple;
    private final int money;
    private final String resultsText;
    private final String stateText;
    private final boolean canStop;
    private final boolean canViewScheme;

    public ChaseDetailItem(int schemeId, String issue, int multiple, int money, String resultsText, String stateText, boolean canStop, boolean canViewScheme) {
        this.schemeId = schemeId;
        this.issue = issue;
        this.multiple = multiple;
        this.money = money;
        this.resultsText = resultsText;
        this.stateText = stateText;
        this.canStop = canStop;
        this.canViewScheme = canViewScheme;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getIssue() {
        return issue;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getMoney() {
        return money;
    }

    public String getResultsText() {
        // A null or empty stored result yields the fixed text "等待开奖"; any other text is returned
        // as stored.
        return TextUtils.isEmpty(resultsText)? "等待开奖" : resultsText;
    }

    public String getStateText() {
        return stateText;
    }

    public boolean isCanStop() {
        return canStop;
    }

    public boolean isCanViewScheme() {
        return canViewScheme;
    }
}
