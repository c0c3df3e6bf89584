/*
 * List of Pl5 results whose detail screen for a chosen issue is a Pl5DigitResultsFragment carrying
 * that issue id in its arguments.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class Pl5ResultsListFragment extends DigitResultsListFragment {

    public static Pl5ResultsListFragment newInstance() {
        return new Pl5ResultsListFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Pl5;
    }


    @Override
    protected Fragment createDetailFragment(int issueId) {
        // The id of the tapped issue goes into the "ISSUE_ID" argument.
        Pl5DigitResultsFragment fragment = Pl5DigitResultsFragment.create();
        Bundle args = new Bundle();
        args.putInt(Pl5DigitResultsFragment.EXTRA_ISSUE_ID, issueId);
        // Arguments go on the new instance before it is returned, since a fragment's arguments
        // cannot be set once its state has been saved.
        fragment.setArguments(args);
        return fragment;
    }
}
