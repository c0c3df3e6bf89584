/*
 * Immutable holder for one issue: numeric issue id, issue and award-time labels, results as plain
 * strings and a detail URL. It has the same shape as DigitResultItem except that the results carry
 * no color grouping, and the results wrapper is stored by reference.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class ZcResultItem {

    private final int issueId;
    private final String issueText;
    private final String awardTimeText;
    private final ArrayWrapper<String> awardResults;
    private final String detailUrl;

    public ZcResultItem(int issueId, String issueText, String awardTimeText, ArrayWrapper<String> awardResults, String detailUrl) {
        this.issueId = issueId;
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.awardResults = awardResults;
        this.detailUrl = detailUrl;
    }

    public int getIssueId() {
        return issueId;
    }

    public String getIssueText() {
        return issueText;
    }

    public String getAwardTimeText() {
        return awardTimeText;
    }

    public ArrayWrapper<String> getAwardResults() {
        return awardResults;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
