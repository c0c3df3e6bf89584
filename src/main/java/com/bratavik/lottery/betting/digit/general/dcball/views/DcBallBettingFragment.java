/*
 * Sets up the shared digit confirm screen for DcBall: it reports the DcBall lottery type, supports
 * chase betting and offers every DcBallPlayType constant as a play type.
 */
package com.bratavik.lottery.betting.digit.general.dcball.views;

import com.bratavik.lottery.betting.digit.general.dcball.models.DcBallPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

/**
 * 投注确认。
 */
public class DcBallBettingFragment extends DigitBettingConfirmFragment {
    @Override
    protected boolean isChaseSupported() {
        return true;
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.DcBall;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return DcBallPlayType.values();
    }
}
