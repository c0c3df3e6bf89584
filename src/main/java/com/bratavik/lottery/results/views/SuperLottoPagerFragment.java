/*
 * Issue list for the SuperLotto lottery. For a chosen issue, createDetailFragment returns a
 * SuperLottoResultsFragment whose arguments carry the issue id under
 * SuperLottoResultsFragment.EXTRA_ISSUE_ID.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

/**
 * 大乐透 开奖结果列表
 */

public class SuperLottoPagerFragment extends DigitResultsListFragment {

    public static SuperLottoPagerFragment newInstance() {
        return new SuperLottoPagerFragment();
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {
        //跳转至超级大乐透
        Fragment fragment = SuperLottoResultsFragment.newInstance();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putInt(SuperLottoResultsFragment.EXTRA_ISSUE_ID,issueId);
        // Arguments are set before the fragment is returned to the base class, which shows it.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.SuperLotto;
    }


}
