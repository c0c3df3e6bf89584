/*
 * Confirm fragment for MuchHappy that reports its lottery type, turns off chasing and offers every
 * Tc11x5PlayType constant as a play type.
 */
package com.bratavik.lottery.betting.digit.quick.tc11x5.ui;

import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.tc11x5.models.Tc11x5PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class MuchHappyDigitView extends DigitBettingConfirmFragment {
    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.MuchHappy;
    }

    @Override
    protected boolean isChaseSupported() {
        return false;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        // values() builds a new array on each call, so a caller can change the result without
        // touching the enum.
        return Tc11x5PlayType.values();
    }
}
