/*
 * Issue list for the SevenStar lottery. When an issue is picked, createDetailFragment builds the
 * detail page as an Fc3dResultsFragment and stores the issue id in its arguments under
 * Fc3dResultsFragment.EXTRA_ISSUE_ID.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

/**
 * 7星彩 开奖结果列表
 */

public class SevenStarPagerFragment extends DigitResultsListFragment {


    public static SevenStarPagerFragment newInstance() {
        return new SevenStarPagerFragment();
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {
        Fragment fragment = Fc3dResultsFragment.newInstance();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putInt(Fc3dResultsFragment.EXTRA_ISSUE_ID,issueId);
        // Arguments must be set before the fragment is added; once its state has been saved,
        // setArguments throws IllegalStateException.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.SevenStar;
    }


}
