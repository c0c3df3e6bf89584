/*
 * A page of SchemeContentDetailsTraditionSportsItem rows. The constructor only forwards the
 * contents and the has-more flag to PagedResults.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class SchemeContentDetailsTraditionSports extends PagedResults<SchemeContentDetailsTraditionSportsItem>{

    public SchemeContentDetailsTraditionSports(ArrayWrapper<SchemeContentDetailsTraditionSportsItem> contents, boolean hasMore) {
        super(contents, hasMore);
    }

}
