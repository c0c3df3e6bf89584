/*
 * A form that binds a real name with an ID number, a phone number with an SMS code, or both,
 * depending on a binding type kept in the fragment arguments and saved state. bindingType decides
 * which input container is hidden, which fields are checked on submit, and which of three requests
 * is sent; null means both. setupSendCodeButton wires the SMS-code button so it is enabled only
 * when a phone number is present, no send is pending and no countdown is running. Its label
 * switches between a sending text, a countdown and its original text. bindViews must run first,
 * since it sets phoneNumberView and creates the shared CompositeSubscription that everything else
 * adds to and onDestroyView releases.
 */
package com.bratavik.lottery.member.views.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.requests.BindingIdentityCardRequest;
import com.bratavik.lottery.member.requests.BindingPhoneRequest;
import com.bratavik.lottery.member.requests.BindingUserInfoRequest;
import com.bratavik.lottery.member.requests.SendBindPhoneSmsCodeRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class UserInfoBindFragment extends BaseLotteryFragment implements ActivityCallbacks {

    private EditText realNameView;

    private EditText idNumberView;

    private EditText phoneNumberView;

    private static final String BINDING_TYPE_KEY = "KEY_BINDING_TYPE";

    /**
     * Matched against UserBindingType values. When null, no container is hidden, all four fields
     * are required, and the combined request is sent.
     */
    protected Integer bindingType;


    public static UserInfoBindFragment newInstance(Integer bindingType) {
        UserInfoBindFragment fragment = new UserInfoBindFragment();
        fragment.setArguments(createArguments(bindingType));
        return fragment;
    }

    /**
     * A null type leaves the key out, and restoreState then keeps bindingType null.
     */
    public static Bundle createArguments(Integer bindingType) {
        Bundle args = new Bundle();
        if (bindingType != null) {
            args.putInt(BINDING_TYPE_KEY, bindingType);
        }

        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null type is saved, so a restore with no key keeps null rather than reading a
        // default int.
        if (bindingType != null) {
            outState.putInt(BINDING_TYPE_KEY, bindingType);
        }
    }

    /**
     * Saved state takes priority; initialState is used only when there is none. bindingType is
     * assigned only if the key exists, so an absent key leaves the current value unchanged.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle initialState) {
        super.restoreState(savedInstanceState, initialState);

        if (savedInstanceState == null) {
            savedInstanceState = initialState;
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(BINDING_TYPE_KEY)) {
            bindingType = savedInstanceState.getInt(BINDING_TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_binding_user_info, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This order matters: bindViews assigns phoneNumberView and creates subscriptions, and
        // setupSendCodeButton reads both.
        bindViews(view);

        setupSendCodeButton();

    }

    private void bindViews(View view) {
        View phoneNumberContainer = view.findViewById(R.id.phone_number_view);
        View idCardContainer = view.findViewById(R.id.id_card_view);
        // The ID-card type hides the phone container and the phone type hides the ID container.
        // The combined type or null hides neither.
        if (bindingType != null){
            if (bindingType.intValue() == UserBindingType.BindingIdCard.getType()) {
                phoneNumberContainer.setVisibility(View.GONE);
            } else if (bindingType.intValue() == UserBindingType.BindingPhoneNumber.getType()){
                idCardContainer.setVisibility(View.GONE);
            }
        }

        View submitButton = view.findViewById(R.id.member_binding_user_info_sumbmit);
        // These fields are searched in the activity's whole view tree, not only this fragment's
        // view.
        realNameView = (EditText) getActivity().findViewById(R.id.member_real_name);
        idNumberView = (EditText) getActivity().findViewById(R.id.member_identity);
        phoneNumberView = (EditText) getActivity().findViewById(R.id.member_phone_number);
        final EditText identifyingCodeView = (EditText) getActivity().findViewById(R.id.member_identifying_code);

        // A new composite is needed per view because onDestroyView unsubscribed the previous one,
        // which would cancel anything later added to it.
        subscriptions = new CompositeSubscription();
        subscriptions.add(RxView.clicks(submitButton).subscribe(aVoid -> {
            final State.Reference state = State.Reference.create();

            // Name and ID are required for null, ID-card and combined types. Each check stops at
            // the first empty field, shows a hint and sends nothing.
            if (bindingType == null || bindingType.intValue() == UserBindingType.BindingIdCard.getType() || bindingType.intValue() == UserBindingType.BindingUserInfo.getType()) {
                if (TextUtils.isEmpty(realNameView.getText())){
                    showMessage("请输入真实姓名");
                    return;
                }

                if (TextUtils.isEmpty(idNumberView.getText())){
                    showMessage(R.string.member_binding_identify_hint);
                    return;
                }
            }

            // Phone number and code are required for null, phone and combined types. For example,
            // the phone type with an empty code shows the check-code hint and sends no request.
            if (bindingType == null || bindingType.intValue() == UserBindingType.BindingPhoneNumber.getType() || bindingType.intValue() == UserBindingType.BindingUserInfo.getType()) {
                if (TextUtils.isEmpty(phoneNumberView.getText())){
                    showMessage(R.string.member_retrieve_hint_bind_phone);
                    return;
                }

                if (TextUtils.isEmpty(identifyingCodeView.getText())){
                    showMessage(R.string.core_hint_check_code);
                    return;
                }
            }

            // The ID-card type sends only the identity request and the phone type only the phone
            // request. Every other case, including null, falls to the combined request carrying
            // all four values.
            if (bindingType != null && bindingType.intValue() == UserBindingType.BindingIdCard.getType()) {
                //只绑定身份证
                subscriptions.add(BindingIdentityCardRequest.create()
                        .setRealName(realNameView.getText().toString())
                        .setIdNumber(idNumberView.getText().toString())
                        .asSimpleObservable()
                        .lift(state.operator())
                        .subscribe(this::onBindingSucceeded,
                                ErrorHandler.createWithMessage(getActivity(),
                                        getString(R.string.core_err_operation_failed))));
            } else if (bindingType != null && bindingType.intValue() == UserBindingType.BindingPhoneNumber.getType()) {
                //只绑定手机
                subscriptions.add(BindingPhoneRequest.create()
                        .setPhoneNumber(phoneNumberView.getText().toString())
                        .setVerificationCode(identifyingCodeView.getText().toString())
                        .asSimpleObservable()
                        .lift(state.operator())
                        .subscribe(this::onPhoneBindingSucceeded,
                                ErrorHandler.createWithMessage(getActivity(),
                                        getString(R.string.core_err_operation_failed))));
            } else {
                //绑定手机与身份证
                subscriptions.add(BindingUserInfoRequest.create()
                        .setRealName(realNameView.getText().toString())
                        .setIdNumber(idNumberView.getText().toString())
                        .setPhoneNumber(phoneNumberView.getText().toString())
                        .setVerificationCode(identifyingCodeView.getText().toString())
                        .asSimpleObservable()
                        .lift(state.operator())
                        .subscribe(this::onUserInfoBindingSucceeded,
                                ErrorHandler.createWithMessage(getActivity(),
                                        getString(R.string.core_err_operation_failed))));
            }

        }));
    }

    private void onUserInfoBindingSucceeded(LotteryResponse<Void> response) {
        finish();
        showMessage(R.string.member_binding_identify_success);
    }

    /**
     * Phone binding gets its own success message; the identity and combined paths both show the
     * identity success text.
     */
    private void onPhoneBindingSucceeded(LotteryResponse<Void> response) {
        finish();
        showMessage(R.string.member_binding_phone_success);
    }

    private void onBindingSucceeded(LotteryResponse<Void> response) {
        finish();
        showMessage(R.string.member_binding_identify_success);
    }


    /**
     * This initial container is replaced in bindViews before any subscription is added.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Depends on bindViews having set phoneNumberView and subscriptions. The button is looked up
     * in the activity's view tree.
     */
    private void setupSendCodeButton() {
        final Button sendCodeButton = (Button) getActivity().findViewById(R.id.member_get_identifying_code);

        BooleanObservable phoneNumberPresent = BooleanObservable
                .ofEmptyText(RxTextView.textChanges(phoneNumberView)).not();
        // Deferring reads the phone number when the button is clicked, not at setup, so later
        // edits to the field are what get sent.
        Observable<Void> sendSmsCode = Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return sendSmsCode();
            }

            public Observable<Void> sendSmsCode() {
                return SendBindPhoneSmsCodeRequest.create()
                        .setPhoneNumber(phoneNumberView.getText().toString())
                        .asBodyObservable();
            }
        });

        subscriptions.add(bindSendCodeButton(sendCodeButton, phoneNumberPresent, sendSmsCode
        ));
    }

    /**
     * Binds the button's enabled state, its label and its click action, all sharing one request
     * state and one countdown.
     */
    private Subscription bindSendCodeButton(Button button,
                                            BooleanObservable codeButtonActivatedCondition,
                                            Observable<Void> asyncAction) {

        // The request state marks a send as pending, and the countdown runs after a successful
        // send. Both feed the enabled and label bindings below.
        final State.Reference requestState = State.Reference.create();
        final Countdown countdown = Countdown.create();

        final BooleanObservable isRequestPending = requestState.isPending();
        // The original label is captured before the text binding takes over, so it can be shown
        // again when the countdown reaches zero.
        final CharSequence buttonText = button.getText();

        // Enabled only when all three hold. For example, a filled phone field while the countdown
        // is still running leaves the button disabled.
        subscriptions.add(Bindings.bind(button).enabled.bind(
                codeButtonActivatedCondition.and(isRequestPending.not()).and(countdown.isRunning().not())));

        // choose picks the sending text while a request is pending and the countdown label
        // otherwise. switchOnNext follows only the most recently chosen source.
        subscriptions.add(Bindings.bind(button).text.bind(Observable.switchOnNext(isRequestPending.choose(
                TextObservables.of(getString(R.string.core_sending)),
                countdown.replayLast().map(new Func1<Integer, CharSequence>() {
                    @Override
                    public CharSequence call(Integer value) {
                        return formatCountdown(value);
                    }

                    public CharSequence formatCountdown(Integer value) {
                        // A value of 45 shows the waiting text formatted with 45; zero or less
                        // restores the original label.
                        return value.intValue() > 0 ? getString(R.string.core_get_check_code_waiting, value) : buttonText;
                    }
                }))
        )));

        // Each click subscribes to the deferred send, lifted through requestState so the pending
        // flag covers the request.
        subscriptions.add(Bindings.bind(button).onClick(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return startCountdown();
            }

            public Subscription startCountdown() {
                return asyncAction
                        .lift(requestState.operator())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object value) {
                                onSmsSent((Void) value);
                            }

                            public void onSmsSent(Void response) {
                                // The countdown starts only after the SMS request emits. A failure
                                // skips it and shows the send-failure message instead.
                                final int countdownInSeconds = 60;

                                // Counts 60 ticks one second apart, keeping the button disabled
                                // for that period.
                                countdown.start(countdownInSeconds, 1L, TimeUnit.SECONDS);
                            }
                        }, ErrorHandler.createWithMessage(getActivity(),
                                getString(R.string.member_err_send_sms_code_failure)));
            }
        }));
        return subscriptions;

    }
}
