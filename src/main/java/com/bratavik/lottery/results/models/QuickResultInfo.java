/*
 * Immutable row for one issue: issue and award-time labels, the results, the sum and the pattern,
 * all kept as strings exactly as passed. Nothing here splits the results or computes the sum, so
 * any numeric meaning lies with the code that fills or reads them.
 */
package com.bratavik.lottery.results.models;

public class QuickResultInfo {

    private final String issueText;
    private final String awardTimeText;
    private final String results;
    private final String sum;
    private final String pattern;


    public QuickResultInfo(String issueText, String awardTimeText, String results, String sum, String pattern) {
        this.issueText = issueText;
        this.awardTimeText = awardTimeText;
        this.results = results;
        this.sum = sum;
        this.pattern = pattern;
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

    public String getSum() {
        return sum;
    }

    public String getPattern() {
        return pattern;
    }
}
