/*
 * Lets a logged-in user change the login password, or set one when the account has none.
 * onViewCreated creates the subscription container and then bindViews wires the inputs. bindViews
 * reads the user once from UserLoginManager, and its isNoLoginPassword flag decides both whether
 * the current-password region is hidden and which fields gate the submit button. A click runs
 * submitChange, which checks the input locally, sends ChangePasswordRequest and finishes the
 * screen on success. One State.Reference supplies both the isPending flag that disables the button
 * and the operator lifted onto the request, and all subscriptions end in onDestroyView.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.ChangePasswordRequest;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改登录密码
 */
public class ChangeLoginPasswordFragment extends BaseLotteryFragment implements View.OnClickListener, ActivityCallbacks {

    /**
     * Created in onViewCreated before bindViews runs, so it exists even when bindViews returns
     * early. It collects the button binding and every submit request, and is unsubscribed in
     * onDestroyView.
     */
    private CompositeSubscription subscriptions;
    private EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private UserInfo user;
    /**
     * Shared by the button's enabled binding, through isPending, and by each submit request,
     * through its lifted operator.
     */
    private final State.Reference stateReference = State.Reference.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_change_password_not_pro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscriptions = new CompositeSubscription();
        bindViews(view);
    }

    protected void bindViews(View parentView) {
        newPasswordInput = (EditText)parentView.findViewById(MemberResources.Id.member_change_password_new);
        currentPasswordInput = (EditText)parentView.findViewById(MemberResources.Id.member_change_password_now);
        confirmPasswordInput = (EditText)parentView.findViewById(MemberResources.Id.member_change_password_confirm);
        // With no logged-in user the fragment finishes and returns before any click listener or
        // binding is attached.
        user = UserLoginManager.getInstance().getUserInfo();
        if (user == null) {
            finish();
            return;
        }

        // Must run after user is set, since it reads isNoLoginPassword.
        hideCurrentPasswordRegion(parentView);
        final View button = parentView.findViewById(MemberResources.Id.member_change_password_submit);
        button.setOnClickListener(this);
        final BooleanObservable isSubmitting = stateReference.isPending();
        // Two conditions apply. For an account without a login password the current field is
        // hidden, so only the new and confirm fields must be non-empty; otherwise all three must
        // be. In both cases the button is disabled while a submit is pending.
        subscriptions.add(Bindings.bind(button).enabled.bind(user != null && user.isNoLoginPassword() ? isSubmitting
            .not()
            .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(newPasswordInput)).not())
            .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(confirmPasswordInput)).not()) : isSubmitting
            .not()
            .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(currentPasswordInput)).not())
            .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(newPasswordInput)).not())
            .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(confirmPasswordInput)).not())));
    }

    private void hideCurrentPasswordRegion(View parentView) {
        //隐藏当前密码输入区域
        if (user != null && user.isNoLoginPassword()) {
            // Besides hiding the current-password title and container, this branch relabels the
            // new-password title and label with the setting title and the label text otherwise
            // used for the current field.
            final View titleView = parentView.findViewById(MemberResources.Id.member_change_password_now_region_title);
            View labelContainer = parentView.findViewById(MemberResources.Id.member_change_password_now_region_container);
            titleView.setVisibility(View.GONE);
            labelContainer.setVisibility(View.GONE);
            ((TextView)parentView.findViewById(MemberResources.Id.member_change_password_new_title)).setText(getString(
                MemberResources.StringResources.member_change_password_login_password_setting));
            ((TextView)parentView.findViewById(MemberResources.Id.member_change_password_new_label)).setText(getString(
                MemberResources.StringResources.member_change_password_now));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MemberResources.Id.member_change_password_submit) {
            submitChange();
        }
    }

    private void submitChange() {
        // Stays null for an account without a login password, so no old password is sent.
        // Otherwise the current input is sent as typed, with no length check.
        String oldPassword = null;
        if (this.user != null && !this.user.isNoLoginPassword()) {
            oldPassword = currentPasswordInput.getText().toString();
        }
        // Checks run in order: new-password length first, then the match with the confirm field.
        // The first failure shows its message and nothing is sent.
        if (isPasswordLengthInvalid(newPasswordInput)) {
            showMessage(getString(MemberResources.StringResources.member_change_password_length_tips));
            return;
        }
        final String newPassword = newPasswordInput.getText().toString();

        // The confirm field gets no length check of its own; it only has to equal the new password
        // exactly, so "abcdef" with confirm "abcdeg" is rejected here.
        if (!TextUtils.equals(newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString())) {
            showMessage("确认密码与密码不一致");
            return;
        }
        // Sends the old password, which may be null, and the new one. Errors go to ErrorHandler
        // with the change-failure text, and the subscription joins the composite so that leaving
        // the view cancels it.
        subscriptions.add(ChangePasswordRequest.create().setOldPassword(oldPassword).setNewPassword(newPassword).asSimpleObservable()
            .lift(stateReference.<LotteryResponse>operator())
            .subscribe(new Action1<LotteryResponse>() {
                @Override
                public void call(LotteryResponse lotteryResponse) {
                    onPasswordChanged(lotteryResponse);
                }

                private void onPasswordChanged(LotteryResponse<Void> response) {
                    // The server message is shown only when non-empty, and the screen finishes
                    // either way.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showMessage(response.getMessage());
                    }
                    finish();
                }

            }, ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_change_password_failure))));
    }

    private boolean isPasswordLengthInvalid(EditText inputText) {
        // Valid lengths are 6 to 15 characters inclusive: a length of 5 or 16 returns true, while
        // 6 and 15 return false.
        int length = inputText.getText().toString().length();
        return length < 6 || length > 15;
    }

    private boolean isPasswordEmpty(TextView inputText) {
        return inputText.getText() == null || TextUtils.isEmpty(inputText.getText().toString());
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        super.onDestroyView();
    }
}
