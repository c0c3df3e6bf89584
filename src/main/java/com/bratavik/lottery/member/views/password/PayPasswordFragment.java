/*
 * Shows the pay-password screen by inflating its layout, binding it and handing the screen's logic
 * to a PayPasswordPresenter that becomes the binding's item. The fragment passes itself twice to
 * the presenter's factory. Each dialog event goes to that presenter first, and the base class sees
 * it only when the presenter does not handle it.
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
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.PayPasswordPresenter;
import com.bratavik.lottery.member.binding.PayPasswordMainBinding;

public class PayPasswordFragment extends BaseLotteryFragment implements ActivityCallbacks {
    private PayPasswordPresenter presenter;

    private PayPasswordMainBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(MemberResources.Layout.member_pay_password_main, container, false);
        binding = PayPasswordMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built here rather than in onCreateView because binding must already be
        // assigned for the next line to use it.
        presenter = PayPasswordPresenter.create(this, this);
        binding.setItem(presenter);
    }

    @Override
    public void onEvent(DialogFragment eventSource, BaseDialogFragment.Event event) {
        // A true return means the presenter consumed the event, so the base fragment must not
        // handle it again.
        if (presenter.handleDialogResult(eventSource, event)) {
            return;
        }

        super.onEvent(eventSource, event);
    }
}
