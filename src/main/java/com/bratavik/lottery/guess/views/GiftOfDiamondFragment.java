/*
 * Drives a gift form whose username and count inputs and submit button are wired to a
 * GiftDiamondViewModel. onCreateView inflates and binds the layout, then onViewCreated builds the
 * view model, attaches it to the binding and subscribes the button's enabled state to the input
 * text. A click copies both field texts into the view model before asking it to act. Dialog
 * results go to the view model first.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.binding.GiftOfDiamondBinding;
import com.bratavik.lottery.guess.diamond.GiftDiamondViewModel;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.subscriptions.CompositeSubscription;

public class GiftOfDiamondFragment extends BaseLotteryFragment {

    private GiftOfDiamondBinding binding;

    private GiftDiamondViewModel presenter;

    /**
     * Holds the view-bound subscriptions so onDestroyView can drop them together; clear() leaves
     * the composite reusable if the view is created again.
     */
    private CompositeSubscription viewSubscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lottery_gift_of_diamond, container, false);
        binding = GiftOfDiamondBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new GiftDiamondViewModel(this, this);
        binding.setModel(presenter);
        // The pending flag comes from a freshly created State.Reference rather than one shared
        // with the view model.
        BooleanObservable pending = State.Reference.create().isPending();
        // Submit is enabled only while nothing is pending and both inputs hold text
        viewSubscriptions.add(Bindings.bind(binding.submitButton).enabled.bind(pending.not().and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.countInput)).not())
            .and(BooleanObservable.ofEmptyText(RxTextView.textChanges(binding.usernameInput)).not())));
        binding.submitButton.setOnClickListener(this::submitInput);
        // In the recommend-app build the whole input container is hidden, so neither field is
        // shown to the user.
        if (AppEnvironment.isRecommendApp()) {
            binding.inputContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the raw text of both fields, untrimmed and unparsed, to the view model; both setters
     * run before onGiveClicked.
     */
    private void submitInput(View view) {
        presenter.setUserName(binding.usernameInput.getText().toString());
        presenter.setGiftNumber(binding.countInput.getText().toString());
        presenter.onGiveClicked();
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // The view model gets the first chance to handle a dialog event; only when it returns
        // false does the base fragment handle it.
        if (!presenter.onDialogResult(dialog, event)) {
            super.onEvent(dialog, event);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing before super unsubscribes the enabled-state binding while the button still
        // exists, so later text changes stop reaching a destroyed view.
        viewSubscriptions.clear();
        super.onDestroyView();
    }
}
