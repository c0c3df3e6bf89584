/*
 * Issue list for the Toto14 lottery. For a chosen issue, createDetailFragment returns a
 * Toto14ResultsFragment whose arguments carry the issue id under
 * Toto14ResultsFragment.ARG_ISSUE_ID.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

/**
 * 胜负14 开奖结果列表
 */

public class Toto14PagerFragment extends SportResultsListBaseFragment {


    public static Toto14PagerFragment newInstance() {
        return new Toto14PagerFragment();
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {
        Fragment fragment = Toto14ResultsFragment.newInstance();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putInt(Toto14ResultsFragment.ARG_ISSUE_ID,issueId);
        // Arguments must be set before the fragment is added.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto14;
    }


}
