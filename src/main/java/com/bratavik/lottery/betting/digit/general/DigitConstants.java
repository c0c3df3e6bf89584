package com.bratavik.lottery.betting.digit.general;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;

/** Option values shared by the three-digit lotteries: one digit 0 to 9 per position. */
public final class DigitConstants {
    public static final ArrayWrapper<String> DIGITS = ArrayWrapper.of(DigitTextHelper.formatNumbersWith(0, 9, "%d"));

    private DigitConstants() {
    }
}
