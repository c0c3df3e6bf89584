/*
 * Changes the payment password using the same layout as the login-password screen, relabelled for
 * payment. onViewCreated reads the logged-in user, wires the submit button, binds its enabled
 * state, and rewrites the region titles, labels and hint. A click checks the new password locally,
 * then sends PayPasswordModifyRequest with the old and new passwords and the user's pay-password
 * status. On success it only shows the server message, and the fragment stays open. Requests go
 * through a SerialSubscription, kept apart from the composite that holds the button binding.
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
import com.bratavik.lottery.member.requests.PayPasswordModifyRequest;
import com.bratavik.lottery.member.requests.PayPasswordParams;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class PayPasswordModifyFragment extends BaseLotteryFragment implements ActivityCallbacks {

    /**
     * Holds the button's enabled binding and is unsubscribed in onDestroyView.
     */
    private CompositeSubscription subscriptions;
    private EditText currentPasswordInput;
    private UserInfo user;
    /**
     * SerialSubscription.set unsubscribes the previous subscription when a new one is set, so only
     * the latest submit request is followed. It is also unsubscribed in onDestroyView.
     */
    private SerialSubscription submitSubscription = new SerialSubscription();
    /**
     * The same reference gates the button through isPending and is lifted onto each request as an
     * operator.
     */
    private final State.Reference stateReference = State.Reference.create();
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_change_password_not_pro, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscriptions = new CompositeSubscription();
        this.newPasswordInput = (EditText)view.findViewById(MemberResources.Id.member_change_password_new);
        this.currentPasswordInput = (EditText)view.findViewById(MemberResources.Id.member_change_password_now);
        this.confirmPasswordInput = (EditText)view.findViewById(MemberResources.Id.member_change_password_confirm);
        this.user = UserLoginManager.getInstance().getUserInfo();
        // Without a logged-in user the fragment finishes before the button is wired or any label
        // is rewritten.
        if (this.user == null) {
            finish();
            return;
        }

        final View button = view.findViewById(MemberResources.Id.member_change_password_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });

        final BooleanObservable isSubmitting = stateReference.isPending();
        // There is no branch for an account without a password. The current field is always shown
        // and must be non-empty along with the new and confirm fields, and the button stays
        // disabled while a request is pending.
        subscriptions.add(Bindings.bind(button).enabled.bind(
            isSubmitting.not()
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(currentPasswordInput)).not())
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(newPasswordInput)).not())
                .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(confirmPasswordInput)).not())
        ));

        //区域标题
        view.findViewById(MemberResources.Id.member_change_password_now_region_title);
        ((TextView)view.findViewById(MemberResources.Id.member_change_password_now_region_title)).setText("验证当前支付密码");
        ((TextView)view.findViewById(MemberResources.Id.member_change_password_now_label)).setText("支付密码 ：");
        // Together with the texts set just above and below, this replaces the shared layout's
        // defaults so that it reads as a payment-password form.
        this.currentPasswordInput.setHint("请输入当前支付密码");

        ((TextView)view.findViewById(MemberResources.Id.member_change_password_new_title)).setText("设置新支付密码");
        ((TextView)view.findViewById(MemberResources.Id.member_change_password_new_label)).setText("新支付密码 ：");
        ((TextView)view.findViewById(MemberResources.Id.member_change_password_confirm_label)).setText("确认支付密码 ：");
    }

    private void onSubmitClick(View view) {
        submitPayPassword();
    }

    private void submitPayPassword() {
        // Read as typed; only the new password is length-checked.
        String oldPassword = currentPasswordInput.getText().toString();
        // The new-password length is checked before the match with the confirm field. Either
        // failure shows a message and returns without sending.
        if (isPasswordLengthInvalid(newPasswordInput)) {
            showMessage(getString(MemberResources.StringResources.member_change_password_length_tips));
            return;
        }
        final String newPassword = newPasswordInput.getText().toString();

        if (!TextUtils.equals(newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString())) {
            showMessage("确认密码与密码不一致");
            return;
        }

        PayPasswordParams params = new PayPasswordParams();
        params.setOldPassword(oldPassword);
        params.setNewPassword(newPassword);
        // The pay-password status comes from the UserInfo read in onViewCreated and is sent along
        // with both passwords.
        params.setStatus(user.getPayPasswordStatus());
        final State.Reference reference = stateReference;
        // Errors are shown by ErrorHandler with the pay-password failure text.
        submitSubscription.set(PayPasswordModifyRequest.create()
            .setParams(params)
            .asSimpleObservable()
            .lift(reference.<LotteryResponse>operator())
            .subscribe(new Action1<LotteryResponse>() {

                @Override
                public void call(LotteryResponse response) {
                    onPayPasswordSaved(response);
                }

            }, ErrorHandler
                .createWithMessage(getActivity(), getString(MemberResources.StringResources.member_pay_password_failure))));
    }

    private void onPayPasswordSaved(LotteryResponse response) {
        // Shows the server message only when it is non-empty; nothing else happens on success.
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
    }

    private boolean isPasswordLengthInvalid(EditText inputText) {
        // Accepts 6 to 15 characters inclusive: "12345" (5 characters) is rejected, while "123456"
        // (6) passes.
        int length = inputText.getText().toString().length();
        return length < 6 || length > 15;
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        // Both containers are released here. The composite is non-null because onViewCreated
        // creates it before its early return.
        this.submitSubscription.unsubscribe();
        super.onDestroyView();
    }
}
