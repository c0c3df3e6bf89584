/*
 * Draw-history list for the Fc3D lottery, whose expanded rows each show a new Fc3dResultsFragment
 * for that row's issue.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class Fc3dResultsListFragment extends DigitResultsListFragment {

    public static Fc3dResultsListFragment newInstance() {
        return new Fc3dResultsListFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Fc3D;
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {
        Fc3dResultsFragment fragment = Fc3dResultsFragment.newInstance();
        Bundle bundle = new Bundle();
        // The row's issue id goes into the arguments under EXTRA_ISSUE_ID before the fragment is
        // returned.
        bundle.putInt(Fc3dResultsFragment.EXTRA_ISSUE_ID, issueId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
