/*
 * Binds the shared digit confirmation fragment to SuperLotto by supplying its single play type,
 * with chase supported.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.view;

import com.bratavik.lottery.betting.digit.general.superlotto.models.SuperLottoPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class SuperLottoBettingView extends DigitBettingConfirmFragment {
    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.SuperLotto;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return SuperLottoPlayType.values();
    }

    /**
     * Chase is supported here, which matches SuperLottoCategoryFragment reporting chase as
     * enabled.
     */
    @Override
    protected boolean isChaseSupported() {
        return true;
    }
}
