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
     * Units times the unit price with or without append; for example, 5 units at a price of 2 give 10.
     */
    public int getAmount(boolean append) {
        int count = DigitCaches.UnitPrice.priceFor(append);
        return this.units * count;
    }

    @Nullable
    public Range.IntegerRange getPrizeRange() {
        return this.prizeRange;
    }
}
