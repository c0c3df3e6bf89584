package com.bratavik.lottery.guess.models;

/**
 * The answer of 70103: the least and the most beans a guess wins at multiple 1.
 */
public class GuessAwardForecastInfo {

    private Float min;

    private Float max;

    public Float getMin() {
        return min;
    }

    public Float getMax() {
        return max;
    }
}
