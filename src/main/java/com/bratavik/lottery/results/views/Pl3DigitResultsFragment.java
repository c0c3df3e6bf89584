/*
 * Result detail for the Pl3 type built on DigitResultsBaseFragment, which gets its type here and a
 * header inflated from the shared digit header layout.
 */
package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.R;

public class Pl3DigitResultsFragment extends DigitResultsBaseFragment {

    /**
     * 创建fragment的实例
     *
     * @return {@link Pl3DigitResultsFragment}
     */
    public static Pl3DigitResultsFragment create() {
        return new Pl3DigitResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Pl3;
    }

    @Override
    protected View createHeaderView() {
        // Inflated with a null root, so no parent layout parameters are applied here.
        return View.inflate(getActivity(), R.layout.results_digit_base_header, null);
    }
}
