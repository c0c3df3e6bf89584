/*
 * Recovers a username from a real name, a phone number and an SMS code. onViewCreated looks up the
 * three fields, enables OK only while no recovery request is pending and all three fields hold
 * text, and on click sends RetrieveUsernameRequest. The response body goes to
 * showRetrieveUsernameSuccess, which starts the success screen from IntentFactory and finishes.
 * setUpSendCodeButton and bindSendCodeButton drive the get-code button, which needs phone and
 * name, shows a sending text while the SMS request is pending and then counts down 60 seconds. All
 * subscriptions sit in one CompositeSubscription that onDestroyView cancels and replaces.
 */
package com.bratavik.lottery.member.views.password;

import android.content.Intent;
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
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources.Id;
import com.bratavik.lottery.member.MemberResources.Layout;
import com.bratavik.lottery.member.MemberResources.StringResources;
import com.bratavik.lottery.member.requests.RetrieveUsernameRequest;
import com.bratavik.lottery.member.requests.RetrieveUsernameSmsCodeRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RetrieveUsernameFragment2 extends BaseLotteryFragment {

    private EditText realNameField;
    private EditText phoneNumberField;
    private EditText identifyingCodeField;
    /**
     * Collects the bindings, the click listener and every recovery request. A fresh one is
     * assigned in onDestroyView because an unsubscribed CompositeSubscription unsubscribes
     * anything added to it afterwards.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public RetrieveUsernameFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Layout.member_retrieve_user_name, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These fields, and the get-code button, are looked up in the activity's view tree rather
        // than this fragment's view, so they must be in the activity when this runs. The OK button
        // comes from the fragment view.
        phoneNumberField = (EditText) getActivity().findViewById(Id.member_phone_number);
        realNameField = (EditText) getActivity().findViewById(Id.member_real_name);
        identifyingCodeField = (EditText) getActivity().findViewById(Id.member_identifying_code);

        View okButton = view.findViewById(Id.member_retrieve_ok);

        // This pending state belongs only to the recovery request. The get-code button keeps its
        // own reference in bindSendCodeButton.
        final State.Reference okRef = State.Reference.create();
        final BooleanObservable isOperationPending = okRef.isPending();
        // Example: name and phone filled but code empty gives false, so OK stays disabled.
        BooleanObservable enableOperation = isOperationPending.not().and(BooleanObservable.ofEmptyText(RxTextView.textChanges(realNameField)).not()).and(BooleanObservable.ofEmptyText(RxTextView.textChanges(phoneNumberField)).not()).and(BooleanObservable.ofEmptyText(RxTextView.textChanges(identifyingCodeField)).not());
        subscriptions.add(Bindings.bind(okButton).enabled.bind(enableOperation));

        // Each click adds a new request subscription to subscriptions. While one is pending, the
        // enabled binding keeps the button disabled.
        subscriptions.add(RxView.clicks(okButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                handleOkClick(aVoid);
            }

            private void handleOkClick(Void aVoid) {
                State.Reference ref = okRef;
                // Name, phone and code are read at click time. A failure shows the generic
                // operation-failed message.
                subscriptions.add(RetrieveUsernameRequest.create()
                        .setRealName(realNameField.getText().toString())
                        .setPhone(phoneNumberField.getText().toString())
                        .setIdentifyingCode(identifyingCodeField.getText().toString())
                        .asSimpleObservable()
                        .lift(ref.<LotteryResponse<String>>operator())
                        .subscribe(new Action1<LotteryResponse<String>>() {
                            @Override
                            public void call(LotteryResponse<String> response) {
                                handleResponse(response);
                            }

                            private void handleResponse(LotteryResponse<String> response) {
                                // The response body is taken as the recovered username and passed
                                // on unchanged.
                                String username = response.getBody();
                                showRetrieveUsernameSuccess(username);
                            }
                        }, ErrorHandler.createWithMessage(getActivity(), getString(StringResources.core_err_operation_failed))));
            }
        }));

        setUpSendCodeButton();
    }

    private void showRetrieveUsernameSuccess(String username) {
        // IntentFactory must be registered with ServiceLocator, or this lookup has nothing to
        // return.
        IntentFactory intentFactory = ServiceLocator.get(IntentFactory.class);

        Intent intent = intentFactory.openRetrieveSuccess(username);
        // The success activity is started before finish is called on this screen.
        startActivity(intent);

        finish();
    }

    private void setUpSendCodeButton() {
        Button identifyingCodeButton = (Button) getActivity().findViewById(Id.member_get_identifying_code);

        // Sending a code needs phone and real name but not the code field.
        final BooleanObservable isPhoneNumberNotEmpty = BooleanObservable.ofEmptyText(RxTextView.textChanges(phoneNumberField)).not();
        final BooleanObservable isRealNameNotEmpty = BooleanObservable.ofEmptyText(RxTextView.textChanges(realNameField)).not();
        final BooleanObservable phoneNumberRealNameObservable = isPhoneNumberNotEmpty.and(isRealNameNotEmpty);

        // defer builds the SMS request only when subscribed, so each click reads the phone and
        // name as they are then, not as they were when the view was created.
        Observable<Void> phoneNumberRealName = Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return createSmsRequest();
            }

            private Observable<Void> createSmsRequest() {
                return RetrieveUsernameSmsCodeRequest.create()
                        .setPhone(phoneNumberField.getText().toString())
                        .setRealName(realNameField.getText().toString())
                        .asBodyObservable();
            }
        });

        // The composite returned by bindSendCodeButton is added here, so onDestroyView cancels its
        // bindings and any in-flight SMS request.
        subscriptions.add(bindSendCodeButton(identifyingCodeButton, phoneNumberRealNameObservable,     phoneNumberRealName));
    }

    /**
     * Each call makes its own pending reference and countdown, so the button's state is
     * independent of the OK button's.
     */
    private Subscription bindSendCodeButton(Button button, BooleanObservable canSend, Observable<Void> observable) {
        final State.Reference ref = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable isOperationPending = ref.isPending();
        // The button's original text is captured before the text binding replaces it, so it can be
        // shown again when the countdown reaches zero.
        final CharSequence originButtonText = button.getText();

        CompositeSubscription subscription = new CompositeSubscription();
        // The button is enabled only when canSend holds, no SMS request is pending and the
        // countdown is not running.
        subscription.add(Bindings.bind(button).enabled.bind(canSend.and(isOperationPending.not()).and(countdown.isRunning().not())));
        // choose selects the sending text while pending and otherwise the countdown text, and
        // switchOnNext follows whichever stream is currently selected.
        subscription.add(Bindings.bind(button).text.bind(Observable.switchOnNext(isOperationPending.choose(
                TextObservables.of(getString(StringResources.core_sending)),
                countdown.replayLast().map(new Func1<Integer, CharSequence>() {
                    @Override
                    public CharSequence call(Integer remainTime) {
                        return formatText(remainTime);
                    }

                    private CharSequence formatText(Integer remainTime) {
                        // Example: 45 remaining seconds gives the waiting string formatted with
                        // 45, and 0 gives the original button text.
                        return remainTime > 0 ? getString(StringResources.core_get_check_code_waiting, remainTime) : originButtonText;
                    }
                })
        ))));
        subscription.add(Bindings.bind(button).onClick(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return sendCode();
            }

            private Subscription sendCode() {
                // The deferred request is lifted through ref, so its pending flag drives the
                // sending text and the disabled state.
                return observable.lift(ref.<Void>operator())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                onCodeSent(aVoid);
                            }

                            private void onCodeSent(Void response) {
                                // The countdown starts only after a successful send: 60 ticks, 1
                                // second apart. After an error no countdown runs, so only canSend
                                // and the pending flag govern the button.
                                countdown.start(60, 1L, TimeUnit.SECONDS);
                            }
                        }, ErrorHandler.createWithMessage(getActivity(), getString(StringResources.member_err_send_sms_code_failure)));
            }
        }));
        return subscription;
    }

    @Override
    public void onDestroyView() {
        // The guard skips cancelling an already-cancelled composite. The replacement on the next
        // line lets a later onViewCreated add subscriptions that stay live.
        if (this.subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        super.onDestroyView();
    }

}
