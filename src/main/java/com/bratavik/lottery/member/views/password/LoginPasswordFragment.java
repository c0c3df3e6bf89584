/*
 * Shows the login-password screen. It inflates a layout, binds it through the generated
 * LoginPasswordBinding, and attaches an AccountSettingsViewModel built for this fragment. The
 * binding is created in onCreateView and the model is attached in onViewCreated, so that order
 * must hold.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.AccountSettingsViewModel;
import com.bratavik.lottery.member.binding.LoginPasswordBinding;

/**
 * 登录密码界面
 */
public class LoginPasswordFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * Assigned in onCreateView; onViewCreated relies on it being non-null.
     */
    private LoginPasswordBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_login_password, container, false);
        binding = LoginPasswordBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is created with this fragment, and the layout's bindings read from it once
        // setModel runs.
        AccountSettingsViewModel viewModel = AccountSettingsViewModel.create(this);
        binding.setModel(viewModel);
    }
}
