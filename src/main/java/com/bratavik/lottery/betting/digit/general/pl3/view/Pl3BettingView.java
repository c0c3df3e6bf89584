/*
 * Binds the shared digit confirmation fragment to the Pl3 lottery by supplying every Pl3PlayType
 * constant as a play type and turning chase off.
 */
package com.bratavik.lottery.betting.digit.general.pl3.view;

import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Pl3BettingView extends DigitBettingConfirmFragment {
    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Pl3;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return Pl3PlayType.values();
    }

    /**
     * Chase stays off on this confirm screen even though Pl3CategoryFragment reports chase as
     * enabled.
     */
    @Override
    protected boolean isChaseSupported() {
        return false;
    }
}
