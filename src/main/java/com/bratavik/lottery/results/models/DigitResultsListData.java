/*
 * Pairs a page of ResultListInfo rows, whose list and has-more flag PagedResults holds, with the
 * DigitResultsData of the current issue, stored as given.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class DigitResultsListData extends PagedResults<ResultListInfo> {

    private final DigitResultsData currentIssueDetails;

    public DigitResultsData geturrentIssueDetails() {
        return currentIssueDetails;
    }

    public DigitResultsListData(ArrayWrapper<ResultListInfo> results, boolean hasMore, DigitResultsData currentIssueDetails) {
        super(results, hasMore);
        this.currentIssueDetails = currentIssueDetails;
    }
}
