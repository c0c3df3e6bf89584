/*
 * Draw-history list for Goal4, whose expanded rows each show a new Goal4ResultsFragment for that
 * row's issue.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class Goal4ResultsListFragment extends SportResultsListBaseFragment {

    public static Goal4ResultsListFragment newInstance() {
        return new Goal4ResultsListFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Goal4;
    }

    @Override
    protected Fragment createDetailFragment(int issueId) {
        Goal4ResultsFragment fragment = Goal4ResultsFragment.newInstance();
        Bundle bundle = new Bundle();
        // This detail fragment takes its issue id under ARG_ISSUE_ID, not EXTRA_ISSUE_ID.
        bundle.putInt(Goal4ResultsFragment.ARG_ISSUE_ID, issueId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
