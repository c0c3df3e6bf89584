/*
 * Immutable content for one issue: a numeric id, issue text, results text, the list of
 * SchemeContentDigitContent rows and a flag for whether more rows exist.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class SchemeContentDigit {
    private final int issueId;
    private final String issue;
    private final String results;

    private final ArrayWrapper<SchemeContentDigitContent> contents;
    /**
     * The has-more flag is stored directly on this class. SchemeContentDetailsDigit instead passes
     * its flag to PagedResults.
     */
    private final boolean hasMore;

    public SchemeContentDigit(int issueId, String issue, String results,
                              ArrayWrapper<SchemeContentDigitContent> contents, boolean hasMore) {
        this.issueId = issueId;
        this.issue = issue;
        this.results = results;
        this.contents = contents;
        this.hasMore = hasMore;
    }

    public int getIssueId() {
        return issueId;
    }

    public String getIssue() {
        return issue;
    }

    public String getResults() {
        return results;
    }

    public ArrayWrapper<SchemeContentDigitContent> getContents() {
        return contents;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
