/*
 * Issue list for the Toto6 lottery. For a chosen issue, createDetailFragment returns a
 * Toto6ResultsFragment whose arguments carry the issue id under Toto6ResultsFragment.ARG_ISSUE_ID.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

/**
 * 6场半 开奖结果列表
 */

public class Toto6PagerFragment extends SportResultsListBaseFragment {


    public static Toto6PagerFragment newInstance() {
        return new Toto6PagerFragment();
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {
        Fragment fragment = Toto6ResultsFragment.newInstance();
        Bundle bundle = new Bundle();
        //传递数据
        bundle.putInt(Toto6ResultsFragment.ARG_ISSUE_ID,issueId);
        // Arguments must be set before the fragment is added.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto6;
    }


}
