/*
 * A page of filter detail items together with a flag saying whether more pages follow.
 */
package com.bratavik.lottery.betting.digit.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class FilterDetails extends PagedResults<FilterDetailsItem> {

    public FilterDetails(ArrayWrapper<FilterDetailsItem> results, boolean hasMore) {
        super(results, hasMore);
    }
}
