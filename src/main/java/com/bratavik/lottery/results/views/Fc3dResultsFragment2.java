package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultResources;

/**
 * 福彩3d单实例
 */

public class Fc3dResultsFragment2 extends DigitResultsBaseFragment {

    /**
     * Created without arguments. The caller must set EXTRA_ISSUE_ID, because createRequest reads
     * it from the arguments.
     */
    public static Fc3dResultsFragment2 newInstance() {
        return new Fc3dResultsFragment2();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Fc3D;
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultResources.Layout.results_digit_base_header, null);
    }
}
