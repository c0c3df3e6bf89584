/*
 * Immutable holder for one issue: numeric issue id, issue and award-time labels, the result groups
 * as ResultListItem.DigitItemInfo entries, and a detail URL.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class DigitResultItem {

    private final int issueId;
    private final String issueText;
    private final String awardTimeText;
    /**
     * Each entry pairs a color string with its item strings; the wrapper is stored as given and
     * handed out by reference.
     */
    private final ArrayWrapper<ResultListItem.DigitItemInfo> digitReuslts;
    private final String detailUrl;

    public DigitResultItem(int issueId, String issueText, String awardTimeText, ArrayWrapper<ResultListItem.DigitItemInfo> digitReuslts, String detailUrl) {
        this.issueId = issueId;
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.digitReuslts = digitReuslts;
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

    public ArrayWrapper<ResultListItem.DigitItemInfo> getDigitReuslts() {
        return digitReuslts;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
