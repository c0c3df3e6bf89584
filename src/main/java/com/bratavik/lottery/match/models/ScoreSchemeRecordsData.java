/*
 * One page of scheme records: PagedResults receives the records and the has-more flag, and this
 * subclass adds a scheme amount.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class ScoreSchemeRecordsData extends PagedResults<ScoreSchemeInfo> {

    /**
     * Boxed Integer, so it is null when no amount was supplied.
     */
    private final Integer schemeAmount;

    public ScoreSchemeRecordsData(ArrayWrapper<ScoreSchemeInfo> records, boolean hasMore,
                                  Integer schemeAmount) {
        super(records, hasMore);
        this.schemeAmount = schemeAmount;
    }

    public Integer getSchemeAmount() {
        return schemeAmount;
    }
}
