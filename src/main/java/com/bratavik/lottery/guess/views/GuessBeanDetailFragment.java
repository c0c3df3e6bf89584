package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.guess.GuessResourceIds;

/**
 * 竞猜豆明细
 */
public class GuessBeanDetailFragment extends BaseLotteryFragment implements ActivityCallbacks {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_bean_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list fragment returned here becomes the single child shown in
        // lottery_guess_bean_content.
        GuessDiamondDetailListFragment detailListFragment = GuessDiamondDetailListFragment.finishRequest();

        // replace drops any earlier child. commitAllowingStateLoss avoids throwing if state was
        // already saved.
        getChildFragmentManager().beginTransaction()
                .replace(GuessResourceIds.IdRes.lottery_guess_bean_content, detailListFragment, null)
                .commitAllowingStateLoss();

    }
}
