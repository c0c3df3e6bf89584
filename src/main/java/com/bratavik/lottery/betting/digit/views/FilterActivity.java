/*
 * Shows a FilterFragment under a header titled with the lottery name. The lottery type ordinal and
 * a bundle from FilterFragment.createArguments travel in the intent. onCreate takes them from
 * saved state when present, else from the intent extras, and onSaveInstanceState writes them back
 * under the same keys. The back button finishes the activity through a click subscription released
 * in onDestroy.
 */
package com.bratavik.lottery.betting.digit.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class FilterActivity extends BaseActivity {

    public static Intent createIntent(LotteryType lotteryType, @Nullable SalesData salesData, @Nullable ContentEntry contentEntry, ArrayList<FilterInfo> filterInfos) {
        Intent intent = newIntent(FilterActivity.class);
        // The ordinal pairs with LotteryType.values() in onCreate, so the order of the enum
        // constants decides which type comes back.
        intent.putExtra("LOTTERY_TYPE", lotteryType.ordinal());
        intent.putExtra("FRAGMENT_ARGS", FilterFragment.createArguments(lotteryType, salesData, contentEntry, filterInfos));
        return intent;
    }

    private LotteryType lotteryType;

    private Bundle fragmentArgs;

    private Subscription subscription = Subscriptions.empty();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putBundle("FRAGMENT_ARGS", fragmentArgs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.betting_digit_activity_filter);

        // When saved state exists the intent is not read at all; both sources must hold
        // LOTTERY_TYPE and FRAGMENT_ARGS.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();

        this.lotteryType = LotteryType.values()[bundle.getInt("LOTTERY_TYPE")];

        this.fragmentArgs = bundle.getBundle("FRAGMENT_ARGS");

        TextView titleView = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        View backView = findViewById(R.id.core_header_button_left);

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // The title resource is a format string filled with the lottery's full name.
        titleView.setText(String.format(getString(R.string.betting_digit_filter_title), this.lotteryType.getName()));

        subscription.add(com.jakewharton.rxbinding.view.RxView.clicks(backView).subscribe(aVoid -> finish()));

        // The fragment is created anew on each onCreate and handed the same kept arguments, so it
        // rebuilds its state from them.
        FilterFragment fragment = FilterFragment.newInstance();

        fragment.setArguments(this.fragmentArgs);

        // commitAllowingStateLoss lets the replace go through even after state was saved,
        // accepting that such a transaction may not survive a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.betting_digit_activity_filter_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Releases the back-button click subscription so the listener does not outlive the
        // activity.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
