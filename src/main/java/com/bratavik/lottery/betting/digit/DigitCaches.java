/*
 * Static holders for shared retry operators, built with a 30-second delay for string and miss-item
 * data, and for the unit price of a bet with or without append.
 */
package com.bratavik.lottery.betting.digit;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.retry.RetryOperator;
import com.bratavik.lottery.betting.digit.models.MissItem;

import java.util.concurrent.TimeUnit;

public final class DigitCaches {
    private DigitCaches() {
    }

    /**
     * Public, mutable static fields, so any caller can replace the shared operator.
     */
    public static RetryOperator<String> stringCache = RetryOperator.retryWithDelay(30L, TimeUnit.SECONDS);

    public static RetryOperator<ArrayWrapper<MissItem>> missCache = RetryOperator.retryWithDelay(30L, TimeUnit.SECONDS);

    public static final class UnitPrice {

        public final static int BASE_PRICE = 2;
        public final static int APPEND_PRICE = 3;

        /**
         * true (with append) gives 3, false gives 2.
         */
        public static int priceFor(boolean append) {
            return append ? APPEND_PRICE : BASE_PRICE;
        }
    }
}
