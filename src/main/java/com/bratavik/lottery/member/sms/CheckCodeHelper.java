/*
 * Wires a send-verification-code button to an RxJava send action. Each call to bindSendCode builds
 * three sources that drive the button's enabled state and text: the caller's enable flag, a
 * pending-state reference that is busy while the send runs, and a countdown started after a
 * successful send. The returned subscription holds all three button bindings, so unsubscribing it
 * detaches them. isAllNotEmpty is a separate check that form fields are filled in.
 */
package com.bratavik.lottery.member.sms;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.observable.Countdown;
import com.bratavik.android.ui.observable.TextObservables;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.member.MemberResources;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class CheckCodeHelper {

    public static CheckCodeHelper create() {
        return new CheckCodeHelper();
    }

    public Subscription bindSendCode(final Context context, Button sendCodeButton,
                                     BooleanObservable sendCodeButtonIsEnabled, final Observable<Void> sendCodeAction) {
        final State.Reference sendCodeReference = State.Reference.create();
        final Countdown codeTimer = Countdown.create();
        final BooleanObservable sendCodeButtonIsBusy = sendCodeReference.isPending();
        // Captured before the text binding below replaces it, so the original label can be shown
        // again when the countdown reaches zero.
        final CharSequence sendCodeText = sendCodeButton.getText();

        final CompositeSubscription cs = new CompositeSubscription();
        // enabled only while allowed, not sending and the countdown is not running
        cs.add(Bindings.bind(sendCodeButton).enabled.bind(sendCodeButtonIsEnabled.and(sendCodeButtonIsBusy.not()).and(codeTimer.isRunning().not())));
        // While the send is busy, the button shows the sending string. Otherwise switchOnNext
        // follows the countdown stream, which shows the waiting string while the count is above 0
        // and the original label otherwise. For example, 5 gives the waiting string formatted with
        // 5, and 0 gives the original label.
        cs.add(Bindings.bind(sendCodeButton).text.bind(Observable.switchOnNext(sendCodeButtonIsBusy.choose(TextObservables.of(context.getString(MemberResources.StringResources.core_sending)),
                codeTimer.replayLast().map(new Func1<Integer, CharSequence>() {
                    @Override
                    public CharSequence call(Integer t) {
                        return waitingText(t);
                    }

                    public CharSequence waitingText(Integer t) {
                        return t.intValue() > 0 ? context.getString(MemberResources.StringResources.core_get_check_code_waiting, t) : sendCodeText;
                    }
                }))))
        );

        cs.add(Bindings.bind(sendCodeButton).onClick(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return sendCode();
            }

            public Subscription sendCode() {
                // The pending reference's operator marks the send as busy while it runs, and that
                // busy state disables the button and switches it to the sending text.
                return sendCodeAction.lift(sendCodeReference.operator()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void t) {
                        sendCodeSucceeded(t);
                    }

                    public void sendCodeSucceeded(Void v) {
                        // Runs only when the send action emits. On error the handler shows the
                        // send-failure message instead, and the countdown is not started.
                        codeTimer.start(60, 1L, TimeUnit.SECONDS);
                    }
                }, ErrorHandler.createWithMessage(context, context.getString(MemberResources.StringResources.member_err_send_sms_code_failure)));
            }
        }));
        return cs;
    }

    public Subscription bindSendCode(Context context, Button sendCodeButton, Observable<Void> sendCodeAction) {
        // Uses a subject holding true as the enable flag, so only the busy state and the countdown
        // can disable the button.
        return bindSendCode(context, sendCodeButton, BooleanObservable.of((Observable<Boolean>) ValueSubject.create(Boolean.valueOf(true)).replayLast()), sendCodeAction);
    }

    /**
     * Returns false when checkCode or any param is null or empty. With no params, a non-empty code
     * is enough. For example, ("1234") gives true, and ("1234", "a", "") gives false.
     */
    public boolean isAllNotEmpty(String checkCode, String... params) {
        if (!TextUtils.isEmpty(checkCode)) {
            for (String param : params) {
                if (TextUtils.isEmpty(param)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
