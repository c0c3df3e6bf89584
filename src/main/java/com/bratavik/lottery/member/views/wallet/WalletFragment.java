/*
 * Shows the user's diamond count and cash balance as two selectable tabs, plus a bank-card entry.
 * User info changes refresh the two amounts, and tab clicks set selectedTab. switchTab then moves
 * the arrow drawable under the chosen tab and swaps the child fragment between DiamondFragment and
 * CashFragment. The bank-card click opens another screen instead of changing tabs.
 */
package com.bratavik.lottery.member.views.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberWalletBinding;

import java.util.Locale;

public class WalletFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * Two decimals after the currency sign, e.g. a balance of 12.5 shows as ￥12.50; the decimal
     * separator follows the default locale.
     */
    private static final String balanceFormat = "￥%.2f";

    private static final int diamondTab = 0;

    private static final int cashTab = 1;

    private ValueSubject<Integer> selectedTab;

    private MemberWalletBinding binding;

    {
        // Starts on the cash tab; it is held by the fragment instance, so a rebuilt view shows the
        // last chosen tab.
        selectedTab = ValueSubject.create(cashTab);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_wallet_main, container, false);
        binding = MemberWalletBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view's lifetime, so amounts update only while this view exists.
        UserLoginManager.getInstance().getUserInfoChanges().compose(bindUntilDestroyView()).subscribe(this::showUserInfo);
        binding.diamondView.setOnClickListener(this::onDiamondClick);
        binding.cashView.setOnClickListener(this::onCashClick);
        binding.bankcardView.setOnClickListener(this::onBankCardClick);
        selectedTab.replayLast().compose(bindUntilDestroyView()).subscribe(this::switchTab);
    }

    private void showUserInfo(UserInfo userInfo) {
        // A null user info leaves the previously shown amounts on screen.
        if (userInfo != null) {
            binding.diamondView.setText(String.format(Locale.getDefault(), "%d", userInfo.getDiamond()));
            binding.cashView.setText(String.format(Locale.getDefault(), balanceFormat, userInfo.getBalance()));
        }
    }

    private void onDiamondClick(View view) {
        selectedTab.set(diamondTab);
    }

    private void onCashClick(View view) {
        selectedTab.set(cashTab);
    }

    private void onBankCardClick(View view) {
        // The bank-card entry does not touch selectedTab; it starts the bank cards screen from
        // IntentFactory.
        startActivity(ServiceLocator.get(IntentFactory.class).openBankCards());
    }

    private void switchTab(Integer pos) {
        // For the selected tab the arrow is set as its bottom drawable under the top icon, while
        // the other tab keeps only its icon, so the arrow marks the current tab.
        if (pos == diamondTab) {
            binding.diamondView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), MemberResources.Drawable.member_wallet_diamond),
                null,
                ContextCompat.getDrawable(getContext(), MemberResources.Drawable.member_wallet_arrow));
            binding.cashView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), MemberResources.Drawable.member_wallet_cash), null,
                null);
        } else {
            binding.cashView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), MemberResources.Drawable.member_wallet_cash), null,
                ContextCompat.getDrawable(getContext(), MemberResources.Drawable.member_wallet_arrow));
            binding.diamondView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), MemberResources.Drawable.member_wallet_diamond),
                null, null);
        }
        // Each call builds a new child fragment, so returning to the cash tab creates a new
        // CashFragment that starts again on its recharge tab.
        getChildFragmentManager().beginTransaction().replace(binding.mainContainer.getId(),
            selectedTab.get() == diamondTab ? new DiamondFragment() : new CashFragment()).commitAllowingStateLoss();
    }
}
