/*
 * A page of matches from PagedResults, extended with an array of match names. getMatchNames
 * returns that array itself, so any change to its contents is seen by every holder.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class MatchInfoRecords extends PagedResults<MatchInfo> {

    private String[] matchNames;

    public MatchInfoRecords(ArrayWrapper<MatchInfo> items, boolean hasMore, String[] matchNames) {
        super(items, hasMore);
        this.matchNames = matchNames;
    }

    public String[] getMatchNames() {
        return this.matchNames;
    }
}
