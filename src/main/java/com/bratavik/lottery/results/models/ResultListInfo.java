/*
 * Immutable row for one issue as DigitResultsListData pages it: numeric issue id, issue and
 * award-time labels, and the results as one string, not split into colored groups as in
 * DigitResultItem.
 */
package com.bratavik.lottery.results.models;

public class ResultListInfo {

    private final int issueId;
    private final String issueText;
    private final String awardTimeText;
    private final String results;

    public ResultListInfo(int issueId, String issueText, String awardTimeText, String results) {
        this.issueId = issueId;
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.results = results;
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

    public String getResults() {
        return results;
    }
}
