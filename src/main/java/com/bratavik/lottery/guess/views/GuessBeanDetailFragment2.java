package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.guess.GuessResourceIds;

public class GuessBeanDetailFragment2 extends BaseLotteryFragment implements ActivityCallbacks{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_bean_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is hidden and the content area shows the prize detail list.
        view.findViewById(GuessResourceIds.IdRes.lottery_guess_bean_detail_header).setVisibility(View.GONE);
        PrizeDetailFragment prizeFragment = PrizeDetailFragment.finishRequest();
        // replace drops any child already in the container, including one restored after
        // recreation. commitAllowingStateLoss does not throw if state was already saved, but the
        // change can be lost.
        getChildFragmentManager().beginTransaction().replace(GuessResourceIds.IdRes.lottery_guess_bean_content,prizeFragment,null).commitAllowingStateLoss();
    }
}
