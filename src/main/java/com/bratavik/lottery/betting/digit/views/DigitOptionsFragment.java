/*
 * Builds a grid of rectangular betting options inside the scroll view supplied by the parent
 * fragment. The column count and the per-option sum prize array travel through the fragment
 * arguments. createArguments puts them in the bundle, restoreState reads them back from saved
 * state or, on first creation, from the arguments, and onSaveInstanceState writes them out again
 * so they survive recreation. addSectionViews then uses both values to size and fill the grid.
 */
package com.bratavik.lottery.betting.digit.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.adapters.RectOptionAdapter;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;

import rx.subscriptions.CompositeSubscription;

public abstract class DigitOptionsFragment extends DigitBettingOptionsFragment {

    private static final String LINE_OPTIONS_AMOUNT_KEY = "LINE_OPTIONS_AMOUNT";

    private static final String SUM_PRIZE_ARR_KEY = "SUM_PRIZE_ARR";

    private int lineOptionsAmount;
    private int[] sumPrizeArr;

    /**
     * Extends the base argument bundle with two extra entries, stored under the same keys that
     * restoreState and onSaveInstanceState use.
     */
    protected static Bundle createArguments(IDigitBettingCategory category, IDigitPlayType playType,
            int lineOptionsAmount, int[] sumPrizeArr, ContentEntry contentEntry) {
        Bundle args = createArguments(category, playType, contentEntry);
        args.putInt(LINE_OPTIONS_AMOUNT_KEY, lineOptionsAmount);
        args.putIntArray(SUM_PRIZE_ARR_KEY, sumPrizeArr);
        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(LINE_OPTIONS_AMOUNT_KEY, lineOptionsAmount);
        outState.putIntArray(SUM_PRIZE_ARR_KEY, sumPrizeArr);
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);
        // On first creation there is no saved state, so the values come from the arguments bundle,
        // which uses the same keys.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }

        lineOptionsAmount = savedInstanceState.getInt(LINE_OPTIONS_AMOUNT_KEY);
        sumPrizeArr = savedInstanceState.getIntArray(SUM_PRIZE_ARR_KEY);
    }

    @Override
    protected void addSectionViews(ScrollView scrollView) {
        View selectionView = LayoutInflater.from(getActivity()).inflate(R.layout.betting_digit_options_selection,
                scrollView, false);
        GridView selectionGrid = (GridView) selectionView.findViewById(R.id.betting_digit_options_selection_area);
        selectionGrid.setHorizontalSpacing(DensityUtil.dip2px(getActivity(), 5));
        // This subscription is both stored in the inherited areaSubscription field and passed to
        // the adapter, so whatever the adapter subscribes can be released through that field.
        CompositeSubscription cs = new CompositeSubscription();
        areaSubscription = cs;

        // One grid column per line option, so restoreState must already have run before this view
        // is built.
        selectionGrid.setNumColumns(lineOptionsAmount);
        selectionGrid.setAdapter(new RectOptionAdapter(getActivity(), selection, playType, sumPrizeArr,
                getViewModel(), cs));
        scrollView.addView(selectionView);
    }
}
