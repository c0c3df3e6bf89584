/*
 * Confirms Fast3 bets: it supplies the lottery type and every K3PlayType value as the available
 * play types, and reports chase as unsupported.
 */
package com.bratavik.lottery.betting.digit.quick.k3.fragments;

import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class K3PlayFragment extends DigitBettingConfirmFragment {
    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Fast3;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return K3PlayType.values();
    }

    @Override
    protected boolean isChaseSupported() {
        return false;
    }
}
