/*
 * Feedback form that checks the input, submits it through SuggestionSubmitRequest, and clears both
 * fields when a response arrives. A SerialSubscription holds at most one submission in flight and
 * is emptied when the view is destroyed.
 */
package com.bratavik.lottery.member.views.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.FeedbackFragmentBinding;
import com.bratavik.lottery.member.requests.SuggestionSubmitRequest;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class InformationFeedbackFragment extends BaseLotteryFragment {

    private FeedbackFragmentBinding binding;

    /**
     * Holds only the latest submission; setting a new one unsubscribes the previous one.
     */
    private final SerialSubscription subscriptions20 = new SerialSubscription();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.information_feedback_fragment,container,false);
        binding = FeedbackFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        submitFeedback();
    }

    private void submitFeedback() {
        final Editable contact = binding.contactInput.getText();
        final CharSequence name = binding.nameInput.getText();
        // An empty contactInput shows the tip and sends nothing; the name field may be empty.
        if (TextUtils.isEmpty(contact)) {
            showMessage(R.string.member_suggestion_submit_tip);
            return;
        }
        // The text of contactInput is sent as the content and nameInput as the contact; a second
        // tap while a request is pending cancels the first.
        subscriptions20.set(SuggestionSubmitRequest.create()
                .setContent(binding.contactInput.getText().toString())
                .setContact(TextUtils.isEmpty(name) ? null : name.toString())
                .asSimpleObservable()
                .subscribe(this::onSubmitResponse,
                        ErrorHandler.createWithMessage(getActivity(),
                                getString(R.string.member_err_suggestion_submit_failure))));
    }

    private void onSubmitResponse(LotteryResponse response) {
        // Both fields are cleared on any response, but the server message is shown only when the
        // response reports success.
        binding.contactInput.setText(null);
        binding.nameInput.setText(null);
        if (response.isSuccess()) {
            showMessage(response.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Swapping in an empty subscription cancels a pending submit, so its callback cannot reach
        // the binding after the view is gone.
        subscriptions20.set(Subscriptions.empty());
        super.onDestroyView();
    }
}
