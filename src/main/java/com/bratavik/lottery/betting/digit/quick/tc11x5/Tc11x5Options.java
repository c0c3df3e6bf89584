package com.bratavik.lottery.betting.digit.quick.tc11x5;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;

/** Option values of the 11-choose-5 lotteries: the numbers 01 to 11. */
public final class Tc11x5Options {
    public static final ArrayWrapper<String> NUMBERS = ArrayWrapper.of(DigitTextHelper.formatNumbers(1, 11));

    private Tc11x5Options() {
    }
}
