/*
 * Verifies identity to recover a forgotten payment or login password, as chosen by a boolean
 * argument. The user enters a username, a phone number and an SMS code. The get-code button sends
 * the SMS request and starts a 60-second countdown, and the submit button sends the matching
 * verify request. Each button has its own in-flight state, so sending a code and verifying do not
 * block each other. A successful verification finishes this screen and opens the reset-password
 * screen with the same flag.
 */
package com.bratavik.lottery.member.views.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberRetrievePasswordFragmentBinding;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordVerifyIdentityRequest;
import com.bratavik.lottery.member.requests.RetrievePasswordSmsCodeRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordVerifyIdentityRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RetrievePasswordFragment extends BaseLotteryFragment implements NoHeaderPage {

    private MemberRetrievePasswordFragmentBinding binding;

    /**
     * Key that createArguments writes and onCreate reads.
     */
    private static final String KEY_RETRIEVE_PAY_PASSWORD = "IS_RETRIEVE_PAY_PASSWORD";

    /**
     * False when there are no arguments or the key is missing. It picks the title, which verify
     * request is sent and the flag passed to the reset screen.
     */
    private boolean retrievePayPassword;

    /**
     * The Boolean is auto-unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static Bundle createArguments(Boolean flag) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_RETRIEVE_PAY_PASSWORD, flag);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            retrievePayPassword = args.getBoolean(KEY_RETRIEVE_PAY_PASSWORD, false);
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                MemberResources.Layout.member_retrieve_password_fragment, container, false);
        binding = MemberRetrievePasswordFragmentBinding.bind(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CompositeSubscription subscription = new CompositeSubscription();
        // Handed to addSubscription so it is managed with the other subscriptions this fragment
        // registers, including the verify requests.
        addSubscription(subscription);

        // In-flight state for the verify request only. reference1 below tracks the SMS request
        // separately.
        final State.Reference reference = State.Reference.create();
        final BooleanObservable pending = reference.isPending();

        binding.backImage.setOnClickListener(RetrievePasswordFragment.this::onCancelClick);

        // Hard-coded title text, chosen by the pay/login flag.
        binding.titleText.setText(retrievePayPassword ? "忘记支付密码" : "忘记登录密码");

        // Submit is enabled only when no verification is in flight and username, phone and code
        // are all non-empty.
        subscription.add(Bindings.bind(binding.submitButton).enabled.bind(
                pending.not()
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.usernameEdit)).not())
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.phoneEdit)).not())
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.identifyingCodeEdit)).not())
        ));

        // Every click passes the shared reference, so the running request drives pending and
        // disables submit until it ends.
        subscription.add(com.jakewharton.rxbinding.view.RxView.clicks(binding.submitButton).subscribe(v -> verifyIdentity(reference, v)));


        // The code button needs both phone and username, because sendSmsCode sends both.
        BooleanObservable phoneFilled = BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.phoneEdit)).not();
        BooleanObservable usernameFilled = BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.usernameEdit)).not();

        State.Reference reference1 = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable pending1 = reference1.isPending();
        // Read before titleEvent rewrites the label, so formatCountdownText can restore it.
        final CharSequence originalText = binding.getCodeButton.getText();


        // Enabled with phone and username filled, no SMS request in flight and no countdown
        // running.
        final BooleanObservable enableEvents = phoneFilled.and(usernameFilled).and(pending1.not()).and(countdown.isRunning().not());
        subscription.add(Bindings.bind(binding.getCodeButton).enabled.bind(enableEvents));

        // Shows the "sending" text while the SMS request is pending, otherwise the
        // countdown-driven label from formatCountdownText.
        final Observable<CharSequence> titleEvent = Observable.switchOnNext(pending1.choose(
                TextObservables.of(getString(MemberResources.StringResources.core_sending)),
                countdown.replayLast().map(seconds -> formatCountdownText(originalText, seconds))));
        subscription.add(Bindings.bind(binding.getCodeButton).text.bind(titleEvent));
        // Each click subscribes a new SMS request; the returned Subscription goes to Bindings.
        subscription.add(Bindings.bind(binding.getCodeButton).onClick(() -> sendSmsCode(reference1, countdown)));
    }

    private void onCancelClick(View view) {
        finish();
    }

    /**
     * Field texts are read at click time. Both branches differ only in the request class. Lifting
     * through reference keeps submit disabled while the request runs, and any error shows the
     * generic operation-failed message.
     */
    private void verifyIdentity(State.Reference reference, Void v) {
        if (retrievePayPassword) {

            addSubscription(RetrievePayPasswordVerifyIdentityRequest.create()
                    .setUserName(binding.usernameEdit.getText().toString())
                    .setPhone(binding.phoneEdit.getText().toString())
                    .setVerificationCode(binding.identifyingCodeEdit.getText().toString())
                    .asSimpleObservable().lift(reference.operator()).subscribe((response) -> onPayPasswordVerified(response),
                    ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.core_err_operation_failed))));

        } else {

            addSubscription(RetrieveLoginPasswordVerifyIdentityRequest.create()
                    .setUserName(binding.usernameEdit.getText().toString())
                    .setPhone(binding.phoneEdit.getText().toString())
                    .setVerificationCode(binding.identifyingCodeEdit.getText().toString())
                    .asSimpleObservable().lift(reference.operator()).subscribe((response) -> onLoginPasswordVerified(response),
                    ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.core_err_operation_failed))));
        }
        return;
    }

    /**
     * Only the pay branch subscribes this handler, so retrievePayPassword is true whenever it
     * runs. The response is not inspected.
     */
    private void onPayPasswordVerified(LotteryResponse response) {
        finish();
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = intentFactory.openResetPassword(Boolean.valueOf(retrievePayPassword));
        startActivity(intent);
        return;
    }


    /**
     * Only the login branch subscribes this handler, so the flag passed to openResetPassword is
     * false here.
     */
    private void onLoginPasswordVerified(LotteryResponse response) {

        finish();
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);
        Intent intent = intentFactory.openResetPassword(Boolean.valueOf(retrievePayPassword));
        startActivity(intent);
        return;
    }

    /**
     * For example, 45 gives the waiting text with 45. 0 returns the original label, which is how
     * the button text comes back when the countdown ends.
     */
    private CharSequence formatCountdownText(CharSequence originalText, Integer seconds) {
        return seconds > 0 ? getString(MemberResources.StringResources.core_get_check_code_waiting, seconds) : originalText;
    }

    /**
     * Lifted through reference1, so pending1 shows "sending" and disables the button. Only a
     * successful response starts the countdown, and a failure shows the SMS-failure message.
     */
    private Subscription sendSmsCode(State.Reference reference, Countdown countdown) {
        return RetrievePasswordSmsCodeRequest.create()
                .setPhone(binding.phoneEdit.getText().toString())
                .setUserName(binding.usernameEdit.getText().toString())
                .asBodyObservable().lift(reference.operator()).subscribe(v -> startCountdown(countdown, v),
                        ErrorHandler.createWithMessage(getActivity(),
                                getString(MemberResources.StringResources.member_err_send_sms_code_failure)));
    }

    /**
     * Starts 60 ticks of one second each. It is static because it touches only the countdown
     * passed in.
     */
    private static void startCountdown(Countdown countdown, Void v) {
        countdown.start(60, 1, TimeUnit.SECONDS);
    }
}
