/*
 * One page of schedule items plus the match types returned with it; items and hasNext go to
 * PagedResults, and matchTypes is kept here for getMatchTypes.
 */
package com.bratavik.lottery.guess.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.models.MatchTypeInfo;
import com.bratavik.lottery.core.models.PagedResults;

public class GuessSclassRecords extends PagedResults<GuessSclassItem> {

    private ArrayWrapper<MatchTypeInfo> matchTypes;

    public GuessSclassRecords(ArrayWrapper<GuessSclassItem> items, boolean hasNext, ArrayWrapper<MatchTypeInfo>
            matchTypes) {
        super(items, hasNext);
        this.matchTypes = matchTypes;
    }

    public ArrayWrapper<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }
}
