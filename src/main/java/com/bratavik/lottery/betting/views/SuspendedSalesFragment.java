/*
 * Shows a fixed suspended-sales screen: newInstance creates the fragment with no arguments, and
 * onCreateView inflates the betting_suspended_sales layout without attaching it, leaving
 * attachment to the fragment framework.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.core.views.BaseLotteryFragment;

/**
 * 停售界面。
 */

public class SuspendedSalesFragment extends BaseLotteryFragment
{

    public static SuspendedSalesFragment newInstance()
    {
        return new SuspendedSalesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(BettingR.layout.betting_suspended_sales, container, false);
    }
}
