/*
 * Shows one of two child lists inside the same layout, chosen once in onViewCreated from an
 * argument flag. By default it shows the bean detail list. When the arguments come from
 * createPrizeArguments, it hides the header and shows the prize detail list instead.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.guess.GuessResourceIds;

/**
 * 竞猜豆明细; with {@link #createPrizeArguments()} the same page shows my prizes instead.
 */
public class GuessBeanDetailFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * Argument key read only in onViewCreated. Its presence with true is the sole thing that
     * switches the page into prize mode.
     */
    private static final String KEY_PRIZES = "GuessBeanDetailFragment_Prizes";

    /**
     * Arguments of the "我的奖品" page: no header, the prize detail list.
     */
    public static Bundle createPrizeArguments() {
        Bundle args = new Bundle();
        args.putBoolean(KEY_PRIZES, true);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_bean_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getBoolean returns false for a missing key, so null arguments and a Bundle without the
        // flag both fall through to the bean list.
        if (getArguments() != null && getArguments().getBoolean(KEY_PRIZES)) {
            view.findViewById(GuessResourceIds.IdRes.lottery_guess_bean_detail_header).setVisibility(View.GONE);
            PrizeDetailFragment prizeFragment = PrizeDetailFragment.newInstance();
            // replace rather than add, so a rebuilt view swaps the child in the content container
            // instead of stacking a second one. The return keeps the default list from also
            // replacing the prize list.
            getChildFragmentManager().beginTransaction().replace(GuessResourceIds.IdRes.lottery_guess_bean_content,prizeFragment,null).commitAllowingStateLoss();
            return;
        }
        GuessDiamondDetailListFragment detailListFragment = GuessDiamondDetailListFragment.newInstance();

        getChildFragmentManager().beginTransaction()
                .replace(GuessResourceIds.IdRes.lottery_guess_bean_content, detailListFragment, null)
                .commitAllowingStateLoss();

    }
}
