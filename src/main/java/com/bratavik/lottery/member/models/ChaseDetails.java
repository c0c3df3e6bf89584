/*
 * One page of chase detail rows from PagedResults, paired with one ChaseInfo passed in with the
 * page.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 追号详情model
 */
public class ChaseDetails extends PagedResults<ChaseDetailItem> {

    private final ChaseInfo chaseInfo;

    public ChaseDetails(ArrayWrapper<ChaseDetailItem> items, boolean hasMore, ChaseInfo chaseInfo) {
        super(items, hasMore);
        this.chaseInfo = chaseInfo;
    }

    public ChaseInfo getChaseInfo() {
        return chaseInfo;
    }
}
