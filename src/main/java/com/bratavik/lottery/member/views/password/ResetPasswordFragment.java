/*
 * Lets the user set a new password after identity checks, serving both the login-password and
 * pay-password cases from one boolean taken from the saved state or the arguments. onViewCreated
 * sets the title and hint for that case and wires the submit button, which is enabled only while
 * no reset is pending and the input is non-empty. A click runs submitNewPassword. That method
 * checks the length, then sends the pay or login reset request; on success any server message is
 * shown and the screen closes, and on failure an error message is shown.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.ResetPasswordBinding;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordResetRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordResetRequest;

import rx.subscriptions.CompositeSubscription;

/**
 * 重置登录密码和重置支付密码页面
 * 需传递参数isPayPassword，确定是登录密码还是支付密码
 */
public class ResetPasswordFragment extends BaseLotteryFragment implements NoHeaderPage {

    /**
     *  登录密码和支付密码页面区分
     */
    private static final String PAY_PASSWORD_KEY = "IS_RETRIEVE_PAY_PASSWORD";

    /**
     * Stays false, meaning the login-password reset, when neither the saved state nor the
     * arguments carry the key.
     */
    private boolean isPayPassword;

    private ResetPasswordBinding binding;

    /**
     * Builds the bundle under the same key that onCreate reads; a null Boolean would fail here on
     * unboxing.
     */
    public static Bundle createArguments(Boolean isPayPassword) {
        final Bundle args = new Bundle();

        args.putBoolean(PAY_PASSWORD_KEY, isPayPassword);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state wins over the arguments, so the value stored by onSaveInstanceState
        // survives recreation; the original arguments are used only on a first creation.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();

        if (args != null && args.containsKey(PAY_PASSWORD_KEY)) {
            isPayPassword = args.getBoolean(PAY_PASSWORD_KEY, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key as the arguments, so onCreate can read either bundle the same
        // way.
        outState.putBoolean(PAY_PASSWORD_KEY, isPayPassword);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(MemberResources.Layout.member_reset_password, container, false);
        binding = ResetPasswordBinding.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Collects this view's bindings and hands them to the base fragment through
        // addSubscription.
        final CompositeSubscription resetLoginPassword = new CompositeSubscription();
        addSubscription(resetLoginPassword);

        binding.titleText.setText(isPayPassword ? "重置支付密码" : "重置登录密码");
        binding.confirmInput.setHint(isPayPassword ? "请输入支付密码" : "请输入登录密码");
        binding.backImage.setOnClickListener(view1 -> onCloseClick(view1));

        // Each reset request below is lifted through this reference's operator, and the submit
        // button's enabled state reads the same reference's pending flag.
        final State.Reference confirmNext = State.Reference.create();
        final BooleanObservable confirmNextIsPending = confirmNext.isPending();

        resetLoginPassword.add(Bindings.bind(binding.submitButton).enabled.bind(
                confirmNextIsPending.not()
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.confirmInput)).not())));

        resetLoginPassword.add(RxView.clicks(binding.submitButton)
                .subscribe(viod -> submitNewPassword(confirmNext, viod)));
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void submitNewPassword(State.Reference confirmNext, Void viod) {
        // The length rule is checked only at click time; an invalid entry shows the length tip and
        // sends nothing.
        if (isInvalidPassword(binding.confirmInput)) {
            showMessage(getString(MemberResources.StringResources.member_change_password_length_tips));
            return;
        }

        // Both branches send the same confirmInput text and differ only in request type and
        // success handler.
        if (isPayPassword) {
            addSubscription(RetrievePayPasswordResetRequest
                    .create()
                    .setPassword(binding.confirmInput.getText().toString())
                    .asSimpleObservable()
                    .lift(confirmNext.operator())
                    .subscribe(this::onPayPasswordReset,
                            ErrorHandler.createWithMessage(
                                    getActivity(),
                                    getString(MemberResources.StringResources.core_err_operation_failed))));
        } else {
            addSubscription(RetrieveLoginPasswordResetRequest
                    .create()
                    .setPassword(binding.confirmInput.getText().toString())
                    .asSimpleObservable()
                    .lift(confirmNext.operator())
                    .subscribe(this::onLoginPasswordReset,
                            ErrorHandler.createWithMessage(
                                    getActivity(),
                                    getString(MemberResources.StringResources.core_err_operation_failed))));
        }
    }

    /**
     * A null or empty message is skipped, so only a non-empty server message is shown before the
     * screen closes.
     */
    private void onPayPasswordReset(LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        finish();
    }

    /**
     * Same handling as the pay-password case, kept as a separate handler for the login request.
     */
    private void onLoginPasswordReset(LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        finish();
    }

    /**
     * 判断密码是否合法
     *
     * @param editText
     *          用户输入的密码
     * @return
     *          true 密码不合法，false 密码合法
     */
    private boolean isInvalidPassword(TextView editText) {
        final int passwordLength = editText.getText().toString().length();

        // Valid lengths run from 6 to 15 inclusive: "12345" (5) is invalid, "123456" (6) and a
        // 15-character entry are valid, 16 characters is invalid; empty text also fails, since its
        // length 0 is below 6.
        return editText.getText() == null
                || TextUtils.isEmpty(editText.getText().toString())
                || passwordLength < 6 || passwordLength > 15;
    }
}
