/*
 * Hosts the account security screen. onCreateView inflates the layout and binds it with
 * SecurityCenterBinding, and onViewCreated creates an AccountSecurityPresenter for this fragment
 * and sets it as the binding's data. Dialog events go to the presenter first and reach the base
 * class only when the presenter returns false.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources.Layout;
import com.bratavik.lottery.member.avatar.AccountSecurityPresenter;
import com.bratavik.lottery.member.binding.SecurityCenterBinding;

public class SecurityCenterFragment extends BaseLotteryFragment implements ActivityCallbacks {

    private AccountSecurityPresenter presenter;

    private SecurityCenterBinding binding;

    /**
     * Creates a new security center fragment.
     */
    public static SecurityCenterFragment newInstance() {
        return new SecurityCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Layout.member_security_center, container, false);

        // The binding is created here, before onViewCreated calls setData on it, so that order
        // must be kept.
        binding = SecurityCenterBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onEvent reads presenter, so it relies on onViewCreated having run first.
        presenter = AccountSecurityPresenter.create(this);
        binding.setData(presenter);
    }

    @Override
    public void onEvent(DialogFragment source, BaseDialogFragment.Event event) {
        if (!presenter.onDialogResult(source, event)) {
            super.onEvent(source, event);
        }
    }
}
