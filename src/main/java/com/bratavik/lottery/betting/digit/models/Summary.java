package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.Nullable;

import com.bratavik.lottery.betting.digit.DigitCaches;
import com.bratavik.lottery.betting.models.Range;

public class Summary {
    private final int units;
    @Nullable
    private final Range.IntegerRange prizeRange;

    public Summary(int units, @Nullable Range.IntegerRange prizeRange) {
        this.units = units;
        this.prizeRange = prizeRange;
    }

    public int getUnits() {
        return this.units;
    }

    /**
     * Units times the section count for the flag; for example, 5 units with a count of 2 give 10.
     */
    public int getAmount(boolean flag) {
        int count = DigitCaches.SectionCount.sectionCountFor(flag);
        return this.units * count;
    }

    @Nullable
    public Range.IntegerRange getPrizeRange() {
        return this.prizeRange;
    }
}
