/*
 * Account-settings presenter exposing two click listeners: one opens the password-change fragment
 * inside the current view, the other asks the IntentFactory looked up from the ServiceLocator for
 * a retrieve-password intent and starts it. Instances are built only through the static create
 * method, since the constructor is private.
 */
package com.bratavik.lottery.member.avatar;

import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.databinding.BaseLoadingPresenter;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.password.ChangeLoginPasswordFragment;

/**
 * 账户中心视图模型
 */
public class AccountSettingsViewModel extends BaseLoadingPresenter {

    public final LifecycleField<View.OnClickListener> changePasswordClickListener;

    public final LifecycleField<View.OnClickListener> forgetPasswordClickListener;

    private AccountSettingsViewModel(PresenterView view) {
        super(view);
        // Each listener is wrapped in a LifecycleField so the layout can bind to it; the lambdas
        // ignore the clicked view and just delegate to the private handlers.
        changePasswordClickListener = LifecycleField.of(v -> onChangePasswordClick(v));
        forgetPasswordClickListener = LifecycleField.of(v -> onForgetPasswordClick(v));
    }

    private void onChangePasswordClick(View clickedView) {
        getView().startPage(MemberResources.StringResources.member_change_password,ChangeLoginPasswordFragment.class);
    }

    private void onForgetPasswordClick(View clickedView) {
        // The factory is resolved at click time rather than at construction.
        IntentFactory intentFactory = ServiceLocator.get (IntentFactory.class);
        getView().startActivity(intentFactory.openRetrievePassword());
    }

    public static AccountSettingsViewModel create(PresenterView view) {
        return new AccountSettingsViewModel(view);
    }
}
