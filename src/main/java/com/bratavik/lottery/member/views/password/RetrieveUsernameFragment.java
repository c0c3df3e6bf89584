/*
 * Recovers a forgotten username from a name, a phone number and an SMS code. onViewCreated wires a
 * confirm button, enabled while no lookup is pending and all three fields are non-empty; it sends
 * the lookup and, on success, opens a success screen for a result with the returned username. A
 * second button requests the SMS code and follows the same pattern of sending label and countdown
 * as the password retrieval screen. When the success screen returns RESULT_OK with data, that
 * result is passed to the hosting activity and this screen closes.
 */
package com.bratavik.lottery.member.views.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberRetrieveUserNameFragmentBinding;
import com.bratavik.lottery.member.requests.RetrieveUsernameRequest;
import com.bratavik.lottery.member.requests.RetrieveUsernameSmsCodeRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 输入姓名和手机号页面
 */
public class RetrieveUsernameFragment extends BaseLotteryFragment implements NoHeaderPage {

    /**
     * Assigned once from nextRequestCode when the class is loaded, so onActivityResult can tell
     * this screen's result from others.
     */
    private static final int REQUEST_CODE = nextRequestCode();

    private MemberRetrieveUserNameFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(MemberResources.Layout.member_retrieve_user_name_fragment, container, false);
        binding = MemberRetrieveUserNameFragmentBinding.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final State.Reference retrieveUserNameNext = State.Reference.create();
        final BooleanObservable retrieveUserNameIsPending = retrieveUserNameNext.isPending();
        // Handed to addSubscription, so the bindings below are registered with the base fragment.
        final CompositeSubscription retrieveUserName = new CompositeSubscription();
        addSubscription(retrieveUserName);

        binding.backImage.setOnClickListener(view1 -> onBackClick(view1));

        retrieveUserName.add(Bindings.bind(binding.confirmButton).enabled.bind(
                retrieveUserNameIsPending.not()
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.phoneEdit)).not())
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.usernameEdit)).not())
                        .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.inputEdit)).not())));

        retrieveUserName.add(RxView.clicks(binding.confirmButton)
                .subscribe(viod -> requestRetrieveUsername(retrieveUserNameNext, viod)));

        // 获取验证码按钮
        final BooleanObservable hasRealName = BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.usernameEdit)).not();
        // Together with hasRealName, this decides whether the code button can be used; the code
        // field is not involved.
        final BooleanObservable hasPhone = BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.phoneEdit)).not();
        final State.Reference getCode = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable getCodeIsPending = getCode.isPending();
        // Captured before the text binding below takes over, and passed to buildCountdownText for
        // when the countdown reaches zero.
        final CharSequence getCodeDefaultText = binding.nextButton.getText();

        // The code button needs both the name and the phone field filled, no code request pending
        // and no countdown running.
        retrieveUserName.add(Bindings.bind(binding.nextButton).enabled.bind(
                hasRealName
                        .and(hasPhone)
                        .and(getCodeIsPending.not())
                        .and(countdown.isRunning().not())));

        // Shows the sending label while the code request is pending, otherwise the countdown text
        // from buildCountdownText.
        retrieveUserName.add(Bindings.bind(binding.nextButton).text.bind(Observable.switchOnNext(
                getCodeIsPending
                        .choose(TextObservables.of(getString(MemberResources.StringResources.core_sending)), countdown
                                .replayLast()
                                .map(s -> this.buildCountdownText(getCodeDefaultText, s))))));
        retrieveUserName.add(Bindings.bind(binding.nextButton)
                .onClick(() -> this.requestSmsCode(getCode, countdown)));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void requestRetrieveUsername(State.Reference retrieveUserNameNext, Void aVoid) {
        // Lifted through the same reference whose pending flag disables the confirm button; a
        // failure shows the generic operation-failed message.
        addSubscription(RetrieveUsernameRequest
                .create()
                .setRealName(binding.phoneEdit.getText().toString())
                .setPhone(binding.usernameEdit.getText().toString())
                .setIdentifyingCode(binding.inputEdit.getText().toString())
                .asSimpleObservable()
                .lift(retrieveUserNameNext.operator())
                .subscribe(this::onUsernameRetrieved,
                        ErrorHandler.createWithMessage(
                                getActivity(),
                                getString(MemberResources.StringResources.core_err_operation_failed))));
    }

    private void onUsernameRetrieved(LotteryResponse response) {
        // The response body is cast to String and used as the username; a body of any other
        // non-null type would throw ClassCastException here.
        final String username = (String) response.getBody();
        final IntentFactory intents = ServiceLocator.get(IntentFactory.class);
        startActivityForResult(intents.openRetrieveSuccess(username), REQUEST_CODE);
    }

    private CharSequence buildCountdownText(CharSequence defaultText, Integer remaining) {
        // For example, 30 remaining gives the waiting string formatted with 30, while 0 or less
        // returns the captured default label.
        return remaining > 0 ?
                getString(MemberResources.StringResources.core_get_check_code_waiting, remaining) : defaultText;
    }

    /**
     * Returns the request's subscription to the onClick binding; the getCode operator drives the
     * sending label, and only a successful response starts the countdown.
     */
    private Subscription requestSmsCode(State.Reference getCode, Countdown countdown) {
        return RetrieveUsernameSmsCodeRequest
                .create()
                .setPhone(binding.usernameEdit.getText().toString())
                .setRealName(binding.phoneEdit.getText().toString())
                .asBodyObservable()
                .lift(getCode.operator())
                .subscribe(aVoid -> startCountdown(countdown, aVoid),
                        ErrorHandler.createWithMessage(
                                getActivity(),
                                getString(MemberResources.StringResources.member_err_send_sms_code_failure)));
    }

    /**
     * Static because it touches only the countdown passed in; it is called with 60 and a
     * one-second period, as on the password retrieval screen.
     */
    private static void startCountdown(Countdown countdown, Void aVoid) {
        countdown.start(60, 1L, TimeUnit.SECONDS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes go to the base class; for this code, a cancel or missing
        // data leaves this screen open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Forwards the success screen's data as the activity's result before closing, so
                // whoever started this flow receives it.
                getActivity().setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
