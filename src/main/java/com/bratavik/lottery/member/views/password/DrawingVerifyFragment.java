/*
 * Lets a logged-in user send an SMS code and submit it to change their withdrawal verification. If
 * the user has no phone number, the screen also collects one. initViews reads the user from
 * UserLoginManager, picks between a read-only "phone already bound" layout and an editable "bind
 * phone" layout, and wires the submit and send-code buttons. The send-code button's enabled state
 * and label come from Rx streams that combine the phone field, an in-flight request state and a
 * 60-second countdown. submit checks the fields, then sends a cancel request if verification is
 * already on, otherwise a verify request, and finishes when the server answers. Every subscription
 * goes into one CompositeSubscription that onViewCreated creates and onDestroyView releases.
 */
package com.bratavik.lottery.member.views.password;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.DrawingVerifyCancelRequest;
import com.bratavik.lottery.member.requests.DrawingVerifyCodeRequest;
import com.bratavik.lottery.member.requests.DrawingVerifyRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DrawingVerifyFragment extends BaseLotteryFragment implements View.OnClickListener, ActivityCallbacks {

    /**
     * Holds the send-code bindings and every submit request. It is null until onViewCreated and is
     * unsubscribed as a whole in onDestroyView.
     */
    private CompositeSubscription subscriptions;

    /**
     * Last user read from UserLoginManager. initViews, isPhoneBound and submit each overwrite it,
     * so each decision uses the login state at that moment.
     */
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later lookups go through getActivity().findViewById rather than this returned view, so
        // the ids in this layout must not clash with others in the hosting activity.
        return inflater.inflate(MemberResources.Layout.member_drawing_verify, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created per view rather than once per fragment. Once a CompositeSubscription is
        // unsubscribed, anything added to it is unsubscribed at once, so a recreated view needs a
        // fresh one.
        subscriptions = new CompositeSubscription();
        initViews();
    }

    private void initViews() {
        // A null user means no login, and the fragment finishes without building the form.
        userInfo = UserLoginManager.getInstance().getUserInfo();
        if (userInfo != null) {
            // Bound phone: the number is shown read-only and the submit label follows the current
            // verification flag. No phone: the user must type one.
            if (isPhoneBound()) {
                showVerifyPhoneView();
                if (userInfo.isWithdrawalVerification()) {
                    showCloseState();
                } else {
                    showOpenState();
                }
            } else {
                showBindPhoneView();
            }

            getActivity().findViewById(MemberResources.Id.member_drawing_verify_submit).setOnClickListener(this);
            // Runs after showVerifyPhoneView has filled the phone field, so in bound mode the
            // first text emitted to phoneFilled is already non-empty and the button starts
            // enabled.
            initSendCodeButton();
        } else {
            finish();
        }

    }

    private void initSendCodeButton() {
        final EditText bindPhoneEdit = (EditText) getActivity().findViewById(MemberResources.Id.member_drawing_verify_bind_phone);
        final Button sendCodeButton = (Button) getActivity().findViewById(MemberResources.Id.member_drawing_verify_send_verification_code);

        // True while the phone field has at least one character. In bound mode the field is
        // disabled but prefilled, so this stays true.
        BooleanObservable phoneFilled = BooleanObservable.ofEmptyText(RxTextView.textChanges(bindPhoneEdit)).not();

        // defer rebuilds the request on every subscription, so the number is read at click time.
        // Without it, the text present at setup, which is empty in bind mode, would be sent on
        // every click.
        Observable<Void> sendCodeRequest = Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return DrawingVerifyCodeRequest.create().setPhoneNumber(bindPhoneEdit.getText().toString()).asBodyObservable();
            }
        });

        subscriptions.add(startCountdown(sendCodeButton, phoneFilled, sendCodeRequest));
    }

    /**
     * Reloads userInfo as a side effect. It returns true only when a user exists and their phone
     * number is non-empty.
     */
    private boolean isPhoneBound() {
        userInfo = UserLoginManager.getInstance().getUserInfo();
        String phoneNumber = userInfo != null ? userInfo.getPhoneNumber() : null;
        return (userInfo != null && !(TextUtils.isEmpty(phoneNumber)));
    }

    private void showBindPhoneView() {
        TextView titleView = (TextView) getActivity().findViewById(MemberResources.Id.member_drawing_verify_title_phone);
        SpannableStringBuilder style = new SpannableStringBuilder();
        String valueTitle = getString(MemberResources.StringResources.member_binding_phone);
        style.append(valueTitle);
        // start and end bracket only the appended tip, so the 12dp span shrinks the tip and the
        // title keeps its size. For example, a 4-character title and a 10-character tip give a
        // span from 4 to 14.
        int start = style.length();
        String valueTitleTip = getString(MemberResources.StringResources.member_drawing_verify_bind_phone_tip);
        style.append(valueTitleTip);
        int end = style.length();
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the smaller
        // style, but text appended at its end does not.
        style.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 12f)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(style);
        ((TextView) getActivity().findViewById(MemberResources.Id.member_drawing_verify_bind_phone_label)).setText(MemberResources.StringResources.member_binding_phone);

        EditText phoneEditText = (EditText) getActivity().findViewById(MemberResources.Id.member_drawing_verify_bind_phone);
        phoneEditText.setEnabled(true);

        // Bind mode always uses the same label as showOpenState, because binding is only offered
        // when the user has no phone.
        setSubmitText(MemberResources.StringResources.core_open_ok);
    }

    private void showVerifyPhoneView() {
        TextView titleView = (TextView) getActivity().findViewById(MemberResources.Id.member_drawing_verify_title_phone);
        titleView.setText(MemberResources.StringResources.member_sms_verify);
        ((TextView) getActivity().findViewById(MemberResources.Id.member_drawing_verify_bind_phone_label)).setText(MemberResources.StringResources.member_binding_phone_had);

        EditText phoneEditText = (EditText) getActivity().findViewById(MemberResources.Id.member_drawing_verify_bind_phone);
        phoneEditText.setEnabled(false);
        phoneEditText.setText(userInfo.getPhoneNumber());
        // Passing 0 for all four sides removes any drawable the layout put around the read-only
        // number.
        phoneEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void showOpenState() {
        setSubmitText(MemberResources.StringResources.core_open_ok);
    }

    private void showCloseState() {
        setSubmitText(MemberResources.StringResources.core_close_ok);
    }

    private void setSubmitText(int resId) {
        Button submitView = (Button) getActivity().findViewById(MemberResources.Id.member_drawing_verify_submit);
        submitView.setText(resId);
    }

    @Override
    public void onClick(View v) {
        // The fragment is registered only on the submit button, and this id check keeps other
        // views from triggering submit.
        if (v.getId() == MemberResources.Id.member_drawing_verify_submit) {
            submit();
        }
    }

    /**
     * Builds the send-code button's enabled state, label and click handling. It returns them as
     * one composite so the caller can release all three together.
     */
    private Subscription startCountdown(
            final Button sendCodeButton, BooleanObservable phoneFilled, final Observable<Void> codeRequest) {
        // codeRequest is lifted through reference.operator() on each click, and pending observes
        // that reference. This is what ties the "sending" label and the disabled state to the
        // request in flight.
        final State.Reference reference = State.Reference.create();
        final Countdown countdown = Countdown.create();
        final BooleanObservable pending = reference.isPending();
        // Captured before any binding rewrites the label, so the label can be restored when the
        // countdown reaches zero.
        final CharSequence originalText = sendCodeButton.getText();

        CompositeSubscription subscription = new CompositeSubscription();

        // Enabled only with a phone, no request in flight and no countdown running. This blocks
        // double sends and resends during the wait.
        final BooleanObservable enableEvents = phoneFilled.and(pending.not()).and(countdown.isRunning().not());
        subscription.add(Bindings.bind(sendCodeButton).enabled.bind(enableEvents));

        // switchOnNext follows whichever stream pending chooses: the "sending" text while a
        // request is in flight, otherwise the countdown's latest value. For example, 42 gives the
        // waiting text with 42, and 0 gives back the original label.
        final Observable<CharSequence> titleEvent = Observable.switchOnNext(pending.choose(
                TextObservables.of(getString(MemberResources.StringResources.core_sending)),
                countdown.replayLast().map(new Func1<Integer, CharSequence>() {
                    @Override
                    public CharSequence call(Integer seconds) {
                        return seconds > 0
                                ? getString(MemberResources.StringResources.core_get_check_code_waiting, seconds)
                                : originalText;
                    }
                })));
        subscription.add(Bindings.bind(sendCodeButton).text.bind(titleEvent));

        // Runs only when the code request emits successfully. It starts a 60-tick countdown with
        // one tick per second, and a failed send starts no countdown.
        final Action1<Void> sendEvents = new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                countdown.start(60, 1, TimeUnit.SECONDS);
            }
        };

        subscription.add(Bindings.bind(sendCodeButton).onClick(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                // Each click subscribes the deferred request again, so each send carries the
                // field's current text. A failure shows the SMS-failure message.
                return codeRequest.lift(reference.operator()).subscribe(sendEvents,
                        ErrorHandler.createWithMessage(getActivity(),
                                getString(MemberResources.StringResources.member_err_send_sms_code_failure)));
            }
        }));
        return subscription;
    }

    private void submit() {

        EditText verificationCodeEdit = (EditText) getActivity().findViewById(MemberResources.Id.member_drawing_verify_verification_code);

        // Stays null in bound mode, so DrawingVerifyRequest then receives a null phone number.
        String phoneNumber = null;
        // isPhoneBound also refreshes userInfo. An unbound user must type a number before anything
        // else is checked.
        if (!isPhoneBound()) {
            EditText phoneEditText = (EditText) getActivity().findViewById(MemberResources.Id.member_drawing_verify_bind_phone);
            if (isTextEmpty(phoneEditText)) {
                showMessage(getString(MemberResources.StringResources.member_hint_binding_phone));
                return;
            } else {
                phoneNumber = phoneEditText.getText().toString();
            }
        }

        // The code is required in both modes. It is checked after the phone, so a missing phone is
        // reported first.
        if (isTextEmpty(verificationCodeEdit)) {
            showMessage(getString(MemberResources.StringResources.member_phone_verify_code_null));
            return;
        }

        String verificationCode = verificationCodeEdit.getText().toString();
        // A fresh reference for this submission, lifted into whichever request is sent.
        State.Reference reference = State.Reference.create();
        userInfo = UserLoginManager.getInstance().getUserInfo();
        // If the user logged out since the view was built, submit does nothing and shows no
        // message.
        if (userInfo != null) {
            // Verification already on sends a cancel request carrying only the code. Otherwise a
            // verify request carries the phone and the code.
            if (userInfo.isWithdrawalVerification()) {

                subscriptions.add(DrawingVerifyCancelRequest.create().
                        setVerificationCode(verificationCode).asSimpleObservable().
                        lift(reference.<LotteryResponse<Void>>operator()).
                        subscribe(
                                new Action1<LotteryResponse<Void>>() {
                                    @Override
                                    public void call(LotteryResponse<Void> response) {
                                        onVerified(response);
                                    }

                                    // Shows the server's message when it is non-empty, then
                                    // finishes. finish is reached only here; the error path shows
                                    // the generic verify-failure text instead.
                                    void onVerified(LotteryResponse<Void> response) {
                                        if (!TextUtils.isEmpty(response.getMessage())) {
                                            showMessage(response.getMessage());
                                        }
                                        DrawingVerifyFragment.this.finish();
                                    }
                                }, ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_drawing_verify_failure))));

            } else {
                subscriptions.add(DrawingVerifyRequest.create().
                        setPhoneNumber(phoneNumber).
                        setVerificationCode(verificationCode).asSimpleObservable().
                        lift(reference.<LotteryResponse<Void>>operator()).
                        subscribe(
                                new Action1<LotteryResponse<Void>>() {
                                    @Override
                                    public void call(LotteryResponse<Void> response) {
                                        onVerified(response);
                                    }

                                    // Same success handling as the cancel branch: optional server
                                    // message, then finish.
                                    void onVerified(LotteryResponse<Void> response) {
                                        if (!TextUtils.isEmpty(response.getMessage())) {
                                            showMessage(response.getMessage());
                                        }
                                        DrawingVerifyFragment.this.finish();
                                    }
                                }, ErrorHandler.createWithMessage(getActivity(), getString(MemberResources.StringResources.member_drawing_verify_failure))));
            }
        }
    }

    /**
     * Null and zero-length text count as empty, but whitespace counts as input, so a single space
     * passes.
     */
    private boolean isTextEmpty(TextView text) {
        return text.getText() == null || TextUtils.isEmpty(text.getText().toString());
    }

    @Override
    public void onDestroyView() {
        // Released before the view is torn down, so no pending request or binding touches detached
        // views.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }
}
