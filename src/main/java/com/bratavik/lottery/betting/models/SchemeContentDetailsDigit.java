/*
 * One page of digit content rows. It adds a lottery type int to the contents list and the has-more
 * flag, which are passed up to PagedResults.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class SchemeContentDetailsDigit extends PagedResults<SchemeContentDigitContent> {
    private final int lotteryType;
    public SchemeContentDetailsDigit(ArrayWrapper<SchemeContentDigitContent> contents,
                          boolean hasMore, int lotteryType) {
        super(contents, hasMore);
        this.lotteryType=lotteryType;
    }

    public int getLotteryType() {
        return lotteryType;
    }
}
