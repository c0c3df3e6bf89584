/*
 * Registers a new account from a phone number, password, SMS verification code and username.
 * onViewCreated builds all the reactive wiring. One State.Reference tracks the register request
 * and another tracks the code request, and their isPending flags decide which controls are enabled
 * and what the two buttons say. A Countdown started after a code is sent keeps the get-code button
 * disabled and feeds its label. On successful registration the phone number is saved as the login
 * name, a success page opens with any jump items from the response, and this screen finishes; it
 * also finishes whenever UserLoginManager reports a non-null user.
 */
package com.bratavik.lottery.member.views.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.android.ui.paging.NoHeaderPage;
import com.bratavik.lottery.core.RecommenderManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.LoginDataStore;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberRegisterFragmentBinding;
import com.bratavik.lottery.member.models.RegisterInfo;
import com.bratavik.lottery.member.requests.RegisterByPhoneRequest;
import com.bratavik.lottery.member.requests.RegisterVerifyCodeRequest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RegisterByPhoneFragment2 extends BaseLotteryFragment implements NoHeaderPage {

    /**
     * Set in onCreateView from the inflated layout. Every view reference in this class goes
     * through it, so it must be bound before onViewCreated runs.
     */
    private MemberRegisterFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_register_fragment, container, false);
        binding = MemberRegisterFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final State.Reference state = State.Reference.create();
        // Shared by the operator lifted onto the register request and by every binding below that
        // depends on whether registration is pending.
        final BooleanObservable isRegistering = state.isPending();
        final BooleanObservable isNotRegistering = isRegistering.not();
        final Observable phoneTextChangeEvents = RxTextView.textChanges(binding.phoneEdit);
        final Observable passwordTextChangeEvents = RxTextView.textChanges(binding.passwordEdit);
        final Observable codeChangeEvents = RxTextView.textChanges(binding.identifyingCodeEdit);
        final Observable nameTextChangeEvents = RxTextView.textChanges(binding.usernameEdit);
        final CompositeSubscription subscriptions = new CompositeSubscription();
        // Handed to the base class through addSubscription; every binding below is added to this
        // composite.
        addSubscription(subscriptions);
        // Bound until the view is destroyed. finishOnLogin ignores a null user, and any non-null
        // user closes the screen.
        UserLoginManager.getInstance().getUserInfoChanges()
            .compose(this.<UserInfo>bindUntilDestroyView())
            .subscribe(new Action1<UserInfo>() {

                @Override
                public void call(UserInfo u) {
                    finishOnLogin(u);
                }

            });

        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOnClick(v);
            }
        });

        // The phone and password inputs are disabled while registration is pending; the code and
        // username inputs stay enabled.
        subscriptions.add(Bindings.bind(binding.phoneEdit).enabled.bind(isNotRegistering));
        subscriptions.add(Bindings.bind(binding.passwordEdit).enabled.bind(isNotRegistering));

        // The register button needs all four fields non-empty and no registration pending.
        subscriptions.add(Bindings.bind(binding.registerButton).enabled.bind(
            isRegistering.not()
            .and(BooleanObservable.ofEmptyText(phoneTextChangeEvents).not())
            .and(BooleanObservable.ofEmptyText(passwordTextChangeEvents).not())
            .and(BooleanObservable.ofEmptyText(codeChangeEvents).not())
            .and(BooleanObservable.ofEmptyText(nameTextChangeEvents).not())
        ));
        // switchOnNext follows whichever observable choose picks. While registration is pending
        // that is the registering text; otherwise it is the button text read once here at setup.
        subscriptions.add(Bindings.bind(binding.registerButton).text.bind(Observable.switchOnNext(isRegistering
            .choose(TextObservables.of(getString(MemberResources.StringResources.member_registering)), Observable.just(binding.registerButton.getText())))));
        subscriptions.add(RxView.clicks(binding.declareText)
            .subscribe(new Action1<Void>() {

                @Override
                public void call(Void v) {
                    openAgreement(v);
                }
            }));
        // Each click calls registerByPhone with the shared state, which reads the field values at
        // that moment.
        subscriptions.add(Bindings.bind(binding.registerButton).onClick(new Func0<Subscription>() {

            @Override
            public Subscription call() {
                return registerByPhone(state);
            }
        }));
        // The get-code button needs only a phone number; the other fields are not required to send
        // a code.
        BooleanObservable hasPhoneNumer = BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.phoneEdit)).not();
        // Kept apart from the register state, so a pending code request does not disable the
        // registration controls, and a pending registration does not disable the get-code button.
        final State.Reference sendCodeState = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable isSendCodePending = sendCodeState.isPending();
        final CharSequence defaultLabel = binding.getCodeButton.getText();
        subscriptions.add(Bindings.bind(binding.getCodeButton).enabled
            .bind(hasPhoneNumer.and(isSendCodePending.not()).and(countdown.isRunning().not())));

        // While a code request is pending, the label shows the sending text. Otherwise each
        // countdown value is mapped through buildSendCodeLabel.
        subscriptions.add(Bindings.bind(binding.getCodeButton).text.bind(Observable.switchOnNext(isSendCodePending
            .choose(
                TextObservables.of(getString(MemberResources.StringResources.core_sending)),
                countdown.replayLast()
                    .map(new Func1<Integer, CharSequence>() {

                        @Override
                        public CharSequence call(Integer remain) {
                            return buildSendCodeLabel(defaultLabel, remain);
                        }
                    })))));

        // A plain click listener. The enabled binding above disables the button, and so blocks
        // clicks, while a send is pending, while the countdown runs, or while the phone field is
        // empty.
        binding.getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode(sendCodeState, countdown, v);
            }
        });

    }

    private void finishOnLogin(UserInfo userInfo) {
        if (userInfo != null) {
            finish();
        }
    }

    private void closeOnClick(View v) {
        finish();
    }

    private void openAgreement(Void v) {
        startActivity(ServiceLocator.get(IntentFactory.class).openDeclaration());
    }

    private Subscription registerByPhone(State.Reference state) {
        return RegisterByPhoneRequest.create()
            .setPhoneNumber(binding.phoneEdit.getText().toString())
            .setPassword(binding.passwordEdit.getText().toString())
            .setIdentifyingCode(binding.identifyingCodeEdit.getText().toString())//验证码
            .setUserName(binding.usernameEdit.getText().toString())//昵称
            .setRecommenderId(RecommenderManager.getInstance().getRecommenderId())
            .asSimpleObservable()
            .lift(state.<LotteryResponse>operator())
            .subscribe(new Action1<LotteryResponse>() {

                @Override
                public void call(LotteryResponse response) {
                    onRegisterSuccess(response);
                }
            }, ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_register_failure)));
    }

    /**
     * Runs in order: show any server message, open the success page, save the phone number as the
     * login name, then finish this screen.
     */
    private void onRegisterSuccess(LotteryResponse response) {
        if (!TextUtils.isEmpty(response.getMessage())) {
            showMessage(response.getMessage());
        }
        int title = MemberResources.StringResources.member_register_success_title;
        final ArrayList items;
        // Items stay null when the body is missing or its jump-item array is null or empty.
        // Otherwise the array is converted to a list and passed to RegisterSuccessFragment.
        if ((response.getBody() == null)
            || ArrayWrapper.isNullOrEmpty(((RegisterInfo)response.getBody()).getRegisterEndJumpItems())) {
            items = null;

        } else {
            items = ((RegisterInfo)response.getBody()).getRegisterEndJumpItems().toList();

        }
        startFragment(title, false, true, false, RegisterSuccessFragment.class, RegisterSuccessFragment.createArguments(items));

        // The phone number, not the username, is what gets stored as the login name.
        LoginDataStore.getInstance().saveLogin(getActivity(), binding.phoneEdit.getText().toString());

        finish();
    }

    private CharSequence buildSendCodeLabel(CharSequence defaultLabel, Integer remain) {
        // Any remain above 0 yields the waiting text formatted with that number, so 42 shows the
        // waiting string with 42. A remain of 0 or below restores the label the button had at
        // setup.
        return remain > 0 ? getString(MemberResources.StringResources.core_get_check_code_waiting, remain) : defaultLabel;
    }

    private void sendVerifyCode(State.Reference state, final Countdown countdown, View v) {
        // Bound until the view is destroyed and not added to the composite. It is lifted with
        // sendCodeState, the same reference whose isPending gates the get-code button and its
        // label.
        RegisterVerifyCodeRequest.create()
            .setPhoneNumber(binding.phoneEdit.getText().toString()).asBodyObservable().lift(state.<Void>operator())
            .compose(this.<Void>bindUntilDestroyView())
            .subscribe(new Action1<Void>() {

                @Override
                public void call(Void aVoid) {
                    startCountdown(countdown, aVoid);
                }

            }, ErrorHandler
                .createWithMessage(getActivity(), getString(MemberResources.StringResources.member_err_send_sms_code_failure)));
    }

    /**
     * Called only from the success path of sendVerifyCode. It starts the countdown with 60 and a
     * one-second period, so a failed send starts no countdown and shows the SMS failure text
     * instead.
     */
    private static void startCountdown(Countdown countdown, Void s) {
        countdown.start(60, 1L, TimeUnit.SECONDS);
    }
}
