/*
 * Hosts the traditional sports betting flow. onCreate reads the lottery type id from the launch
 * intent and quits with a message if the id is unknown. It then wires the header views to the
 * shared event bus: the back button finishes, and the title and reference-data dropdown post
 * MoreViewEvent and CompanyPopupEvent. Each LotteryTypeEvent updates the stored type, the title
 * text and the dropdown's visibility. On first creation the activity places a
 * TraditionOptionsFragment for the type; after recreation the fragment manager restores the
 * existing fragment instead.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.betting.events.CompanyPopupEvent;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;
import com.jakewharton.rxbinding.view.RxView;

import rx.subjects.PublishSubject;

public class TraditionSportsBettingActivity extends BaseActivity {
    /**
     * One key serves both the intent extra and the saved state entry.
     */
    private static String lotteryTypeKey = "KEY_LOTTERY_TYPE";

    public static Intent createIntent(int lotteryType) {
        Intent intent = newIntent(TraditionSportsBettingActivity.class);
        intent.putExtra(lotteryTypeKey, lotteryType);
        return intent;
    }

    private LotteryType lotteryType;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null only if no type was ever set; the type is saved as its int id.
        if (lotteryType != null) {
            outState.putInt(lotteryTypeKey, lotteryType.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.betting_sports_activity_sports_betting);
        // A missing extra gives -1, and any id that getLotteryType cannot map ends the activity
        // with a message.
        final int lotteryTypeInt = getIntent().getIntExtra(lotteryTypeKey, -1);
        lotteryType = LotteryType.getLotteryType(lotteryTypeInt);
        if (lotteryType == null) {
            showMessage(R.string.betting_error_lottery_betting_not_found);
            finish();
            // Returning here skips all view and bus wiring for an activity that is finishing.
            return;
        }

        PublishSubject<BusEvent> eventBus = getEventSubject();
        final View headerBackButton = findViewById(R.id.core_header_button_left);
        final TextView headerTitle = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        final View dropdownView = findViewById(R.id.sports_betting_reference_data_filter);
        final View filterTypeView = findViewById(R.id.sports_betting_match_type_filter);
        // The match-type filter is hidden for every type on this screen.
        filterTypeView.setVisibility(View.GONE);
        // bindToLifecycle ends each subscription together with the activity's lifecycle.
        eventBus.ofType(BettingCategoryFragment.LotteryTypeEvent.class).compose(this.<BettingCategoryFragment.LotteryTypeEvent>bindToLifecycle()).subscribe(lotteryTypeEvent -> {
            lotteryType = lotteryTypeEvent.getLotteryType();
            headerTitle.setText(lotteryType.getName());
            // Example: a Goal4 or Toto6 event hides the dropdown, while Toto14 shows it.
            dropdownView.setVisibility(LotteryType.Toto6.equals(lotteryType) || LotteryType.Goal4.equals(lotteryType) ? View.GONE : View.VISIBLE);
        });
        
        RxView.clicks(headerBackButton).compose(this.<Void>bindToLifecycle()).subscribe(ignored -> this.finish());
        RxView.clicks(headerTitle).compose(this.<Void>bindToLifecycle()).subscribe(ignored -> eventBus.onNext(BettingCategoryFragment.MoreViewEvent.create(headerTitle))); 
        RxView.clicks(dropdownView).compose(this.<Void>bindToLifecycle()).subscribe(ignored -> eventBus.onNext(CompanyPopupEvent.create(dropdownView)));

        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the risk of losing it.
            getSupportFragmentManager().beginTransaction().replace(R.id.sports_betting_container, TraditionOptionsFragment.newInstance(lotteryType)).commitAllowingStateLoss();
        }
    }
}
