/*
 * Switches the wallet's cash area between a recharge page and account records, and opens the
 * drawing screen from a third tab. Tab clicks only set selectedTab; switchTab, subscribed to it,
 * updates the checked tab views and replaces the child fragment. The recharge page is a
 * WebFragment for the configured recharge URL when one is set, and RechargeFragment2 otherwise.
 */
package com.bratavik.lottery.member.views.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.CashMainBinding;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.account.AccountRecordsFragment;
import com.bratavik.lottery.member.views.recharge.RechargeFragment2;

public class CashFragment extends BaseLotteryFragment {

    private static final int rechargeTab = 0;

    private static final int withdrawTab = 1;

    private ValueSubject<Integer> selectedTab;

    private CashMainBinding binding;

    {
        // Set in the instance initializer, so the selected tab belongs to the fragment instance
        // rather than its view, and it starts on recharge.
        selectedTab = ValueSubject.create(rechargeTab);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_cash_main, container, false);
        binding = CashMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tabCharge.setOnClickListener(this::onRechargeClick);
        binding.tabDetail.setOnClickListener(this::onWithdrawClick);
        binding.tabDrawing.setOnClickListener(this::onDrawingClick);
        // Subscribed through replayLast and bound until the view is destroyed, so tab changes
        // drive switchTab only while this view exists.
        selectedTab.replayLast().compose(bindUntilDestroyView()).subscribe(this::switchTab);
    }

    private void onRechargeClick(View v) {
        selectedTab.set(rechargeTab);
    }

    private void onWithdrawClick(View v) {
        selectedTab.set(withdrawTab);
    }

    private void onDrawingClick(View v) {
        // The drawing tab does not change selectedTab; it starts a separate drawing activity with
        // a null argument.
        startActivity(DrawingAndRefundActivity.newDrawingIntent(null));
    }

    private void switchTab(Integer pos) {
        binding.tabCharge.setChecked(pos == rechargeTab);
        binding.tabDetail.setChecked(pos == withdrawTab);
        Fragment fragment;
        // Each link of the config chain is null-checked and an empty URL counts as missing, so
        // RechargeFragment2 is used in all of those cases.
        if (BaseDataManager.getInstance() != null && BaseDataManager.getInstance().getData() != null
                && BaseDataManager.getInstance().getData().getRechargeConfig() != null
                && !TextUtils.isEmpty(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeUrl())) {
            fragment = Fragment.instantiate(getContext(), WebFragment.class.getName(), WebFragment.newArguments(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeUrl()));
        } else {
            fragment = new RechargeFragment2();
        }
        // The recharge tab gets the chosen recharge fragment; the other tab gets a new
        // AccountRecordsFragment.
        getChildFragmentManager().beginTransaction().replace(binding.container.getId(), selectedTab.get() == rechargeTab ? fragment : new AccountRecordsFragment()).commitAllowingStateLoss();
    }
}
