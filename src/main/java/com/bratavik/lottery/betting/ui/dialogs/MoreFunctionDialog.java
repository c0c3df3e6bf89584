/*
 * Bottom sliding popup offering two actions for a lottery: open its play help or open its results.
 * The builder stores the lottery type as an enum ordinal in the arguments, and readArguments turns
 * it back into a LotteryType. Click subscriptions made in onViewCreated are collected so that
 * onDestroyView can cancel them together.
 */
package com.bratavik.lottery.betting.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.lottery.betting.BettingR;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.IntentFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MoreFunctionDialog extends SlidingPopupDialogFragment {

    /**
     * Starts empty so onDestroyView can unsubscribe even if onViewCreated never replaced it.
     */
    private Subscription subscription = Subscriptions.empty();

    private LotteryType lotteryType;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        // Reverses putArguments in the builder: the stored ordinal indexes LotteryType.values(),
        // so both sides must use the same enum order.
        lotteryType = LotteryType.values()[arguments.getInt(MoreFunctionDialogBuilder.ARGUMENT_LOTTERY_TYPE)];
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(BettingR.LayoutRes.betting_dialog_betting_more_function, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View playHelp = view.findViewById(BettingR.IdRes.betting_dialog_betting_more_function_play_help);
        final View results = view.findViewById(BettingR.IdRes.betting_dialog_betting_more_function_results);
        // Both click streams go into one composite held in subscription, so a single unsubscribe
        // releases them.
        CompositeSubscription composite = new CompositeSubscription();
        subscription = composite;
        composite.add(com.jakewharton.rxbinding.view.RxView.clicks(playHelp).subscribe(new Action1<Void>() {

            @Override
            public void call(Void s) {
                onClick(s);
            }

            // Dismisses first, then asks the IntentFactory from ServiceLocator for the play help
            // intent of this lottery and starts it.
            public void onClick(Void v) {
                dismiss();
                IntentFactory factory = ServiceLocator.getService(IntentFactory.class);
                startActivity(factory.openPlayHelp(lotteryType));
            }
        }));
        composite.add(com.jakewharton.rxbinding.view.RxView.clicks(results).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                onClick(aVoid);
            }

            public void onClick(Void v) {
                dismiss();
                // Only the results action checks the type; with no type the dialog is dismissed
                // and nothing is opened.
                if (lotteryType != null) {
                    IntentFactory factory = ServiceLocator.getService(IntentFactory.class);
                    startActivity(factory.openLotteryResult(lotteryType.getId()));
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the base tears down the view, so no click handler runs against a
        // destroyed layout.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Builds the dialog sliding from the given direction and carries the lottery type into its
     * arguments.
     */
    public static final class MoreFunctionDialogBuilder extends SlidingPopupDialogFragment.Builder {

        private final LotteryType lotteryType;
        private static final String ARGUMENT_LOTTERY_TYPE = "LOTTERY_TYPE";

        public MoreFunctionDialogBuilder(@NonNull DirectionType directionType, LotteryType lotteryType) {
            super(directionType);
            this.lotteryType = lotteryType;
        }

        public static MoreFunctionDialogBuilder create(Context context, LotteryType lotteryType) {
            // Standard configuration: slides from the bottom, is titled with the more-function
            // string and gets a cancel button; the casts narrow the inherited builder calls back
            // to this type.
            return (MoreFunctionDialogBuilder) ((MoreFunctionDialogBuilder) new MoreFunctionDialogBuilder(DirectionType.Bottom, lotteryType).setMessage(
                    context.getString(BettingR.StringRes.betting_dialog_betting_more_function_title))).addCancelButton();
        }

        @Override
        protected MoreFunctionDialogBuilder self() {
            return this;
        }

        @Override
        protected Class<MoreFunctionDialog> getDialogClass() {
            return MoreFunctionDialog.class;
        }

        @Override
        protected void putArguments(Bundle arguments) {
            super.putArguments(arguments);
            arguments.putInt(ARGUMENT_LOTTERY_TYPE, lotteryType.ordinal());
        }
    }
}
