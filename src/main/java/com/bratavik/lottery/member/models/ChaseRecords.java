/*
 * One page of chase record rows with only the items and has-more flag that PagedResults holds,
 * adding no fields of its own.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 追号记录列表model
 */
public class ChaseRecords  extends PagedResults<ChaseRecordsItem> {

    public ChaseRecords(ArrayWrapper<ChaseRecordsItem> items, boolean hasMore) {
        super(items, hasMore);
    }
}
