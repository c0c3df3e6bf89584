/*
 * A page of QuickResultInfo rows, with the has-more flag held by PagedResults, plus a list of
 * code/name date pairs stored by reference.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;

public class QuickResultsData extends PagedResults<QuickResultInfo> {

    private final ArrayWrapper<CodeNamePair> dates;

    public QuickResultsData(ArrayWrapper<QuickResultInfo> results, boolean hasMore, ArrayWrapper<CodeNamePair> dates) {
        super(results, hasMore);
        this.dates = dates;
    }

    public ArrayWrapper<CodeNamePair> getDates() {
        return dates;
    }
}
