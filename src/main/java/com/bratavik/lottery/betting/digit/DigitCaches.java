package com.bratavik.lottery.betting.digit;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.retry.RetryOperator;
import com.bratavik.lottery.betting.digit.models.MissItem;

import java.util.concurrent.TimeUnit;

public final class DigitCaches {
    private DigitCaches() {
    }

    /**
     * Both retry with a 30 second delay.
     */
    public static RetryOperator<String> stringCache = RetryOperator.retryWithDelay(30L, TimeUnit.SECONDS);

    public static RetryOperator<ArrayWrapper<MissItem>> missCache = RetryOperator.retryWithDelay(30L, TimeUnit.SECONDS);

    public static final class SectionCount {

        public final static int MIN_SECTIONS = 2;
        public final static int MAX_SECTIONS = 3;

        /**
         * true gives 3 sections, false gives 2.
         */
        public static int sectionCountFor(boolean max) {
            return max ? MAX_SECTIONS : MIN_SECTIONS;
        }
    }
}
