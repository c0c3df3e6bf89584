/*
 * Shared odds formatter with two to three decimals, so 1.5 prints as "1.50".
 */
package com.bratavik.lottery.betting.sports.jc.rank;

import java.text.DecimalFormat;

public final class NumberFormats {
    public static final DecimalFormat oddsFormat = new DecimalFormat("0.00#");

    private NumberFormats() {
    }
}
