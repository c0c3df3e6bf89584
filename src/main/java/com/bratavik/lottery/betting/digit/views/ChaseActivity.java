/*
 * Hosts a ChaseFragment under a header with a title and a back button. createIntent packs the
 * lottery type's ordinal and a bundle from ChaseFragment.createArguments into the intent. onCreate
 * reads both back from saved state when there is one, else from the intent extras.
 * onSaveInstanceState writes the same two keys so a recreated activity finds them again, and the
 * back-click subscription is released in onDestroy.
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
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ChaseActivity extends BaseActivity {

    public static Intent createIntent(LotteryType lotteryType, @Nullable SalesData salesData, @Nullable List<ContentEntry> contentEntryList, Range.IntegerRange maxIssueCountRange, FilterInfo filterInfo) {
        Intent intent = newIntent(ChaseActivity.class);
        // The enum ordinal is stored, not an id, so onCreate decodes it through
        // LotteryType.values(); the keys used here must match those in onSaveInstanceState and
        // onCreate.
        intent.putExtra("LOTTERY_TYPE", lotteryType.ordinal());
        intent.putExtra("FRAGMENT_ARGS", ChaseFragment.createArguments(lotteryType, salesData, contentEntryList, maxIssueCountRange, filterInfo));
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

        setContentView(R.layout.betting_digit_activity_chase);

        // Saved state wins because onSaveInstanceState writes the same keys as createIntent; an
        // intent without LOTTERY_TYPE would make getInt return 0, the first enum constant.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();

        this.lotteryType = LotteryType.values()[bundle.getInt("LOTTERY_TYPE")];

        this.fragmentArgs = bundle.getBundle("FRAGMENT_ARGS");

        TextView titleView = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        View backView = findViewById(R.id.core_header_button_left);

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        titleView.setText(String.format(getString(R.string.betting_digit_chase_title), this.lotteryType.getName()));

        subscription.add(com.jakewharton.rxbinding.view.RxView.clicks(backView).subscribe(aVoid -> finish()));

        // A new fragment replaces the container content on every onCreate, including after
        // recreation, and always gets the kept argument bundle.
        ChaseFragment fragment = ChaseFragment.newInstance();

        fragment.setArguments(this.fragmentArgs);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.betting_digit_activity_chase_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Ends the back-button click subscription held in the composite.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
