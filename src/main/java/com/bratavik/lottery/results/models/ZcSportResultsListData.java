/*
 * Extends the paged result type with one extra field, the current issue's details, stored
 * alongside the results and hasMore flag that go up to PagedResults.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 足彩开奖列表数据
 */
public class ZcSportResultsListData extends PagedResults<ResultListInfo> {

    private final ZcResultsData currentIssueDetails;

    public ZcSportResultsListData(ArrayWrapper<ResultListInfo> results, boolean hasMore, ZcResultsData currentIssueDetails) {
        super(results, hasMore);
        this.currentIssueDetails = currentIssueDetails;
    }

    public ZcResultsData geturrentIssueDetails() {
        return currentIssueDetails;
    }
}
