/*
 * Shows the logged-in user's name and balance, kept current by subscribing to the login manager's
 * user-info stream once the view exists and dropping that subscription when the view is torn down.
 * A null user info finishes the page instead of rendering anything.
 */
package com.bratavik.lottery.member.views.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;

import java.text.DecimalFormat;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class FundInfoFragment extends BaseFragment implements ActivityCallbacks {
    /**
     * Two fixed decimal places, so a balance of 12.5 becomes "12.50" and, with the prefix added
     * below, "￥12.50".
     */
    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("0.00");

    public static FundInfoFragment newInstance() {
        return new FundInfoFragment();
    }

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe unconditionally, even if
     * onViewCreated never ran.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_fund_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView userNameView = (TextView) view.findViewById(MemberResources.Id.member_fund_info_user_name);
        final TextView balanceView = (TextView) view.findViewById(MemberResources.Id.member_fund_info_balance);
        CompositeSubscription subscription = new CompositeSubscription();
        // The composite is stored in the field before anything is added, so the unsubscribe in
        // onDestroyView releases everything subscribed below.
        this.subscription = subscription;

        subscription.add(UserLoginManager.getInstance().getUserInfoChanges().subscribe(new Action1<UserInfo>() {

            @Override
            public void call(UserInfo userInfo) {
                showUserInfo(userInfo);
            }

            public void showUserInfo(UserInfo userInfo) {
                // With no user info there is nothing to show, so the page closes rather than keep
                // stale values.
                if (userInfo == null) {
                    finish();
                    return;
                }

                userNameView.setText(userInfo.getUserName());
                balanceView.setText(String.format("￥%s", AMOUNT_FORMAT.format(userInfo.getBalance())));
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the base teardown stops later emissions from writing into the
        // TextViews captured in onViewCreated.
        this.subscription.unsubscribe();
        super.onDestroyView();
    }

}
