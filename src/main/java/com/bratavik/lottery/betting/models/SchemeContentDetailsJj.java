/*
 * A page of SchemeContentDetailsJjItem rows. It only forwards the contents and the has-more flag
 * to PagedResults.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class SchemeContentDetailsJj extends PagedResults<SchemeContentDetailsJjItem>{
    public SchemeContentDetailsJj(ArrayWrapper<SchemeContentDetailsJjItem> contents, boolean hasMore) {
        super(contents, hasMore);
    }

}
