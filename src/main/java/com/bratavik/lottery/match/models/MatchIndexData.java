/*
 * Extends BaseAnalysisData with a list of MatchIndexInfo entries. The match info goes to the
 * superclass constructor, and only the list is stored here.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchIndexData extends BaseAnalysisData {

    private final ArrayWrapper<MatchIndexInfo> odds;

    public MatchIndexData(AnalysisMatchInfo matchInfo, ArrayWrapper<MatchIndexInfo> odds) {
        super(matchInfo);
        this.odds = odds;
    }

    public ArrayWrapper<MatchIndexInfo> getOdds() {
        return odds;
    }
}
