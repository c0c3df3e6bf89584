/*
 * Wraps one Integer count as a bus event with no range or null check, so zero, negatives and null
 * all pass through.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

public class CountParams implements BusEvent {
    private Integer count;

    public CountParams(Integer count) {
        this.count = count;
    }

    public static CountParams of(Integer count) {
        return new CountParams(count);
    }

    public Integer getCount() {
        return count;
    }
}
