/*
 * Immutable lower and upper prize bounds with an optional tip text; the two-argument constructor
 * leaves the tip null, and the bounds are also readable directly within the package.
 */
package com.bratavik.lottery.betting.sports.models;

public class PrizeRoughInfo {
    final float min;
    final float max;
    private final String tips;

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public String getTips() {
        return tips;
    }

    public PrizeRoughInfo(float min, float max) {
        this(min, max, null);
    }

    public PrizeRoughInfo(float min, float max, String tips) {
        this.min = min;
        this.max = max;
        this.tips = tips;
    }
}
