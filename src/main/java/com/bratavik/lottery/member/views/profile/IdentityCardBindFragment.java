/*
 * Collects a real name and an ID number and sends them in one binding request when the submit
 * button is clicked. bindViews looks up the two fields and routes button clicks to submitBinding.
 * submitBinding reads the current text, sends the request, and on success closes the screen and
 * shows a confirmation; on failure it shows a generic operation-failed message. All subscriptions
 * share one CompositeSubscription, which onDestroyView unsubscribes.
 */
package com.bratavik.lottery.member.views.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.requests.BindingIdentityCardRequest;

import rx.subscriptions.CompositeSubscription;

public class IdentityCardBindFragment extends BaseLotteryFragment {

    private EditText realNameView;

    private EditText idNumberView;

    public static IdentityCardBindFragment newInstance() {
        return new IdentityCardBindFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_binding_id_number, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    private void bindViews(View view) {
        View submitButton = view.findViewById(R.id.member_binding_user_info_sumbmit);

        // The fields are looked up in the activity's whole view tree, not only in this fragment's
        // view, so any view in the activity with these ids would be used.
        realNameView = (EditText) getActivity().findViewById(R.id.member_real_name);
        idNumberView = (EditText) getActivity().findViewById(R.id.member_identity);

        // A fresh container is created on every view creation because onDestroyView unsubscribes
        // the previous one, and an unsubscribed CompositeSubscription immediately unsubscribes
        // anything added to it later.
        subscriptions = new CompositeSubscription();
        subscriptions.add(RxView.clicks(submitButton).subscribe(this::submitBinding));
    }

    /**
     * The text is read at click time with no emptiness check, so empty fields are sent as empty
     * strings.
     */
    private void submitBinding(Void aVoid) {
        // A new state reference is made per submission, so each request is tracked on its own.
        final State.Reference state = State.Reference.create();

        subscriptions.add(BindingIdentityCardRequest.create()
                .setRealName(realNameView.getText().toString())
                .setIdNumber(idNumberView.getText().toString())
                .asSimpleObservable()
                .lift(state.operator())
                .subscribe(this::onBindingSucceeded,
                        ErrorHandler.createWithMessage(getActivity(),
                                getString(R.string.core_err_operation_failed))));
    }

    private void onBindingSucceeded(LotteryResponse<Void> response) {
        finish();
        showMessage(R.string.member_binding_identify_success);
    }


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
}
