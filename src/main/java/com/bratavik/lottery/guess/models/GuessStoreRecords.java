/*
 * One page of store goods. The item wrapper and the hasMore flag go to PagedResults, and this
 * subclass adds a deadline text that only it keeps.
 */
package com.bratavik.lottery.guess.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 分页结果.
 * 
 */
public class GuessStoreRecords extends PagedResults<GuessStoreGoodsInfo> {

    /**
     * 截止日期.
     */
    private final String deadlineText;

    public GuessStoreRecords(ArrayWrapper<GuessStoreGoodsInfo> items, boolean hasMore, String deadlineText) {
        super(items, hasMore);
        this.deadlineText = deadlineText;
    }

    public String getDeadlineText() {
        return deadlineText;
    }

}
