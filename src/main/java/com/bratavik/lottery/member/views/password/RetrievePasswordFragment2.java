/*
 * Collects a username, a phone number and an SMS code to verify identity before a login or pay
 * password reset, choosing the mode from a boolean argument. The next button is enabled only while
 * no verification is pending and all three fields are non-empty. A click sends the matching verify
 * request and, on success, closes this screen and opens the reset-password screen for the same
 * mode. bindSendCodeButton wires the send-code button through startSmsCountdown, which requests a
 * code, shows a sending label while it runs and then a countdown that keeps the button disabled.
 * Every binding goes into subscriptions27, which onDestroyView releases and replaces.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordVerifyIdentityRequest;
import com.bratavik.lottery.member.requests.RetrievePasswordSmsCodeRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordVerifyIdentityRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 输入身份验证码页面
 * 需传递参数isPayPassword，确定是登录密码还是支付密码
 */
public class RetrievePasswordFragment2 extends BaseLotteryFragment {

    /**
     * Same string value as the key in ResetPasswordFragment; createArguments writes it and
     * onCreate reads it.
     */
    public final static String PAY_PASSWORD_KEY = "IS_RETRIEVE_PAY_PASSWORD";

    private boolean isPayPassword;

    private EditText phoneInput;

    private EditText usernameInput;

    private EditText identifyingCodeInput;

    /**
     * Holds every binding made in onViewCreated as well as the verify requests added at click
     * time. It is replaced in onDestroyView because an unsubscribed CompositeSubscription
     * immediately unsubscribes anything added to it later, which would break a recreated view.
     */
    private CompositeSubscription subscriptions27 = new CompositeSubscription();

    public static Bundle createArguments(Boolean isPayPassword) {
        final Bundle args = new Bundle();

        args.putBoolean(PAY_PASSWORD_KEY, isPayPassword);

        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the arguments are read; when they are null or lack the key, the mode stays false,
        // the login-password case.
        final Bundle args = getArguments();
        if (args != null) {
            isPayPassword = args.getBoolean(PAY_PASSWORD_KEY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_retrieve_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The phone and username fields are looked up in the activity's view hierarchy, while the
        // code field and the next button come from this fragment's own view.
        phoneInput = (EditText) getActivity().findViewById(MemberResources.Id.member_phone_number);
        usernameInput = (EditText) getActivity().findViewById(MemberResources.Id.member_username);
        identifyingCodeInput = (EditText) view.findViewById(MemberResources.Id.member_identifying_code);

        final View nextButton = view.findViewById(MemberResources.Id.member_retrieve_next);
        setTitle(getString(isPayPassword ? MemberResources.StringResources.member_retrieve_pay_password
                : MemberResources.StringResources.member_retrieve_login_password));
        // The verify request is lifted through this reference's operator, and its pending flag
        // feeds the next button's enabled state.
        final State.Reference verifyIdentity = State.Reference.create();
        final BooleanObservable retrieveIdentifyingCodeIsPending = verifyIdentity.isPending();

        subscriptions27.add(Bindings.bind(nextButton).enabled.bind(
                retrieveIdentifyingCodeIsPending.not()
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(usernameInput)).not())
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(phoneInput)).not())
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(identifyingCodeInput)).not())));

        subscriptions27.add(RxView.clicks(nextButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                verifyIdentity(aVoid);
            }

            private void verifyIdentity(Void void1) {
                // Both branches send the same three field values and do the same navigation on
                // success; only the request type differs.
                if (isPayPassword) {
                    subscriptions27.add(RetrievePayPasswordVerifyIdentityRequest.create()
                            .setUserName(usernameInput.getText().toString())
                            .setPhone(phoneInput.getText().toString())
                            .setVerificationCode(identifyingCodeInput.getText().toString())
                            .asSimpleObservable()
                            .lift(verifyIdentity.operator())
                            .subscribe(new Action1<LotteryResponse>() {
                                @Override
                                public void call(LotteryResponse lotteryResponse) {
                                    navigateAfterVerify(lotteryResponse);
                                }

                                // Closes this screen before opening the reset screen and passes
                                // the current mode on, so that screen shows the pay or login
                                // variant.
                                private void navigateAfterVerify(LotteryResponse<Void> voidLotteryResponse) {
                                    finish();

                                    startActivity(ServiceLocator.get(IntentFactory.class)
                                            .openResetPassword(isPayPassword));
                                }
                            }, ErrorHandler.createWithMessage(
                                    getActivity(),
                                    getString(MemberResources.StringResources.core_err_operation_failed))));
                } else {
                    subscriptions27.add(RetrieveLoginPasswordVerifyIdentityRequest.create()
                            .setUserName(usernameInput.getText().toString())
                            .setPhone(phoneInput.getText().toString())
                            .setVerificationCode(identifyingCodeInput.getText().toString())
                            .asSimpleObservable()
                            .lift(verifyIdentity.operator())
                            .subscribe(new Action1<LotteryResponse>() {
                                @Override
                                public void call(LotteryResponse lotteryResponse) {
                                    navigateAfterVerify(lotteryResponse);
                                }

                                // Same navigation as the pay-password branch: close, then open the
                                // reset screen with the current mode.
                                private void navigateAfterVerify(LotteryResponse<Void> voidLotteryResponse) {
                                    finish();
                                    startActivity(ServiceLocator.get(IntentFactory.class)
                                            .openResetPassword(isPayPassword));
                                }
                            }, ErrorHandler.createWithMessage(
                                    getActivity(),
                                    getString(MemberResources.StringResources.core_err_operation_failed))));
                }
            }
        }));
        // Must run after phoneInput and usernameInput are assigned above, because the send-code
        // bindings read their text changes and current values.
        bindSendCodeButton();
    }

    private void bindSendCodeButton() {
        final Button retrieveButton =
                (Button) getActivity().findViewById(MemberResources.Id.member_get_identifying_code);

        // Sending a code needs only the phone and the username; the code field plays no part in
        // enabling this button.
        final BooleanObservable phoneEntered = BooleanObservable.ofEmptyText(RxTextView.textChanges(phoneInput)).not();
        final BooleanObservable usernameEntered = BooleanObservable.ofEmptyText(RxTextView.textChanges(usernameInput)).not();

        subscriptions27.add(startSmsCountdown(retrieveButton, phoneEntered.and(usernameEntered),
                Observable.defer(new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        return requestSmsCode();
                    }

                    private Observable<Void> requestSmsCode() {
                        return RetrievePasswordSmsCodeRequest
                                .create()
                                .setPhone(phoneInput.getText().toString())
                                .setUserName(usernameInput.getText().toString())
                                .asBodyObservable();
                    }
                })));
    }

    /**
     * Returns one composite holding the button's enabled, text and click bindings, which the
     * caller adds to subscriptions27. The button is enabled only when canSend is true, no send is
     * pending and the countdown is not running.
     */
    private Subscription startSmsCountdown(Button button, BooleanObservable canSend,
            final Observable<Void> requestSmsCode) {
        final State.Reference sendSmsCode = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable sendSmsIsPending = sendSmsCode.isPending();
        // Captured before the text binding below takes over, so the original label can come back
        // when the countdown reaches zero.
        final CharSequence defaultText = button.getText();
        final CompositeSubscription subscriptions = new CompositeSubscription();

        subscriptions.add(Bindings.bind(button).enabled.bind(canSend
                .and(sendSmsIsPending.not())
                .and(countdown.isRunning().not())));

        // switchOnNext follows whichever text stream choose selects: the fixed sending label while
        // the request is pending, otherwise the countdown values mapped to text.
        subscriptions.add(Bindings.bind(button).text.bind(Observable.switchOnNext(
                sendSmsIsPending
                        .choose(TextObservables.of(getString(MemberResources.StringResources.core_sending)), countdown
                                .replayLast()
                                .map(new Func1<Integer, CharSequence>() {
                                    @Override
                                    public CharSequence call(Integer integer) {
                                        return buildCountdownText(integer);
                                    }

                                    private CharSequence buildCountdownText(Integer
                                            remaining) {
                                        // For example, a remaining value of 45 gives the waiting
                                        // string formatted with 45, while 0 restores the original
                                        // label.
                                        return remaining > 0 ?
                                                getString(MemberResources.StringResources.core_get_check_code_waiting, remaining)
                                                : defaultText;
                                    }
                                })))));

        subscriptions.add(Bindings.bind(button).onClick(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return sendCode();
            }

            private Subscription sendCode() {
                // Each click subscribes to the deferred request again; the sendSmsCode operator
                // drives the pending flag, and only a successful response starts the countdown. On
                // an error the failure message is shown and no countdown starts, so the button is
                // enabled again once the request is no longer pending.
                return requestSmsCode.lift(sendSmsCode.operator())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void void1) {
                                startCountdown(void1);
                            }

                            private void startCountdown(Void aVoid) {
                                // Called with 60 and a one-second period; the button stays
                                // disabled while the countdown runs.
                                countdown.start(60, 1L, TimeUnit.SECONDS);
                            }
                        }, ErrorHandler.createWithMessage(
                                getActivity(),
                                getString(MemberResources.StringResources.member_err_send_sms_code_failure)));
            }
        }));
        return subscriptions;
    }

    @Override
    public void onDestroyView() {
        // The isUnsubscribed check avoids a second unsubscribe, and the fresh composite lets the
        // next onViewCreated add its bindings.
        if (subscriptions27 != null && !subscriptions27.isUnsubscribed()) {
            subscriptions27.unsubscribe();
        }
        subscriptions27 = new CompositeSubscription();
        super.onDestroyView();
    }
}
