/*
 * One page of probability entries, with the next-page flag kept by PagedResults, plus the match
 * types delivered alongside that page; both wrappers are stored and returned as given.
 */
package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class ProbabilityData extends PagedResults<ProbabilityDataItem> {
    private final ArrayWrapper<MatchTypeInfo> matchTypes;

    public ProbabilityData(ArrayWrapper<ProbabilityDataItem> results, boolean hasNextPage,
                           ArrayWrapper<MatchTypeInfo> matchTypes) {
        super(results, hasNextPage);
        this.matchTypes = matchTypes;
    }

    public ArrayWrapper<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }
}
