/*
 * One page of JjResultInfo rows with the has-more flag kept by PagedResults, plus match dates as
 * code/name pairs held by reference; JjResultData has the same shape over JjResultItem.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;

public class JjResultsData extends PagedResults<JjResultInfo> {

    private final ArrayWrapper<CodeNamePair> matchDates;

    public JjResultsData(ArrayWrapper<JjResultInfo> results, boolean hasMore, ArrayWrapper<CodeNamePair> matchDates) {
        super(results, hasMore);
        this.matchDates = matchDates;
    }

    public ArrayWrapper<CodeNamePair> getMatchDates() {
        return matchDates;
    }
}
