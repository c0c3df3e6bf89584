/*
 * Supplies the Fc3D confirm screen with its lottery type and all three Fc3DPlayType constants, and
 * reports chase as unsupported.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.view;

import com.bratavik.lottery.betting.digit.general.fc3d.models.Fc3DPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Fc3DPlayTypeView extends DigitBettingConfirmFragment {

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Fc3D;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return Fc3DPlayType.values();
    }

    @Override
    protected boolean isChaseSupported() {
        return false;
    }
}
