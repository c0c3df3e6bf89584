/*
 * One page of JjResultItem rows with the PagedResults has-more flag, plus match dates as code/name
 * pairs held by reference; JjResultsData has the same shape over JjResultInfo.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;

public class JjResultData extends PagedResults<JjResultItem> {

    private final ArrayWrapper<CodeNamePair> matchDates;

    public JjResultData(ArrayWrapper<JjResultItem> results, boolean hasMore, ArrayWrapper<CodeNamePair> matchDates) {
        super(results, hasMore);
        this.matchDates = matchDates;
    }

    public ArrayWrapper<CodeNamePair> getMatchDates() {
        return matchDates;
    }
}
