/*
 * Shows the draw result of the Fc3D lottery. It gives the shared digit-result base fragment its
 * lottery type and a header view inflated from the common digit header layout, with no parent
 * attached.
 */
package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultResources;

/**
 * fc3d 开奖结果
 * 福彩3d单实例
 */
public class Fc3dResultsFragment extends DigitResultsBaseFragment {

    public static Fc3dResultsFragment newInstance(){
        return new Fc3dResultsFragment();
    }
    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Fc3D;
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultResources.Layout.results_digit_base_header,null);
    }
}
