/*
 * Binds a phone number to the account in two steps: requesting an SMS verification code, then
 * submitting the number together with that code. onViewCreated hands the send-code button to
 * CheckCodeHelper. The button is enabled only while the phone field is not empty, and it uses a
 * deferred request that texts whatever number the field holds when it fires. The submit button's
 * clicks call submitBinding, which sends the number and code and, on success, closes the screen
 * and shows a confirmation, otherwise an operation-failed message. Every subscription is gathered
 * into one composite held in the Subscription field and released in onDestroyView.
 */
package com.bratavik.lottery.member.views.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.requests.BindingPhoneRequest;
import com.bratavik.lottery.member.requests.SendBindPhoneSmsCodeRequest;
import com.bratavik.lottery.member.sms.CheckCodeHelper;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class PhoneBindFragment extends BaseLotteryFragment implements ActivityCallbacks{

    public static PhoneBindFragment newInstance() {
        return new PhoneBindFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_binding_phone_number, container, false);
    }


    /**
     * Declared as a plain Subscription but replaced with a CompositeSubscription in onViewCreated,
     * which is why every add casts. Those casts depend on onViewCreated having run first.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final EditText phoneNumberView = (EditText) view.findViewById(R.id.member_phone_number);
        final EditText identifyingCodeView = (EditText) view.findViewById(R.id.member_identifying_code);
        final Button sendCodeButton = (Button) view.findViewById(R.id.member_get_identifying_code);
        Button binddingButton = (Button) view.findViewById(R.id.member_binding_phone_number_submit);

        // A new composite is made for each view because onDestroyView unsubscribes the old one,
        // and adding to an unsubscribed composite would cancel the new work at once.
        subscription = new CompositeSubscription();

        ((CompositeSubscription)subscription).add(CheckCodeHelper.create().bindSendCode(getActivity(),sendCodeButton,BooleanObservable
                .ofEmptyText(RxTextView.textChanges(phoneNumberView)).not(),Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                // Observable.defer builds this request anew on each subscription, so the number is
                // read when a code is requested, not when the view is set up. For example, a
                // number typed after the screen opens is the one that gets texted.
                return SendBindPhoneSmsCodeRequest.create()
                        .setPhoneNumber(phoneNumberView.getText().toString())
                        .asBodyObservable();
            }
        })));

        ((CompositeSubscription)subscription).add(RxView.clicks(binddingButton)
                .subscribe(aVoid -> submitBinding(phoneNumberView, identifyingCodeView)));
    }

    /**
     * The number and code are sent exactly as typed, with no emptiness check here; validation is
     * left to the request's server response.
     */
    private void submitBinding(EditText phoneNumberView, EditText identifyingCodeView) {
        // A fresh state reference per submission keeps one request's progress separate from the
        // next.
        final State.Reference state = State.Reference.create();

        ((CompositeSubscription)subscription).add(BindingPhoneRequest.create()
                .setPhoneNumber(phoneNumberView.getText().toString())
                .setVerificationCode(identifyingCodeView.getText().toString())
                .asSimpleObservable()
                .lift(state.operator())
                .subscribe(this::onBindingSucceeded,
                        ErrorHandler.createWithMessage(getActivity(),
                                getString(R.string.core_err_operation_failed))));
    }

    private void onBindingSucceeded(LotteryResponse<Void> response) {
        finish();
        showMessage(R.string.member_binding_phone_success);
    }

    @Override
    public void onDestroyView() {
        // The null and isUnsubscribed checks make a repeated onDestroyView a no-op.
        if(subscription !=null && ! subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
