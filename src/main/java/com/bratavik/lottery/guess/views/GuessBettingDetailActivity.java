/*
 * Hosts a two-tab screen that switches between football and basketball betting history. The
 * selected type lives in typeSubject: the intent extra seeds it, and each tab click sets it. Every
 * emitted value updates the tab highlight and swaps in a new GuessBuyHistoryFragment for that
 * type. The subscription is tied to the activity lifecycle through bindToLifecycle.
 */
package com.bratavik.lottery.guess.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.guess.R;
import com.bratavik.lottery.guess.defines.GuessConstant;

public class GuessBettingDetailActivity extends BaseActivity implements ActivityCallbacks{

    private static final String TYPE_KEY = "TYPE";

    // 10011 selects the football tab, 10012 the basketball tab
    private ValueSubject<Integer> typeSubject = ValueSubject.create();

    /**
     * A null type adds no extra, so onCreate falls back to the football type; for example,
     * createIntent(null) opens on the football tab.
     */
    public static Intent createIntent(Integer type) {
        Intent intent = newIntent(GuessBettingDetailActivity.class);
        if (null != type)
            intent.putExtra(TYPE_KEY, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_guess_betting_detail);
        Intent intent = getIntent();
        int startTab = intent.getIntExtra(TYPE_KEY, GuessConstant.LOTTERY_TYPE_FOOTBALL);

        TextView football = (TextView) findViewById(R.id.lottery_guess_betting_detail_football);
        TextView basketball = (TextView) findViewById(R.id.lottery_guess_betting_detail_basketball);
        View backButton = (View) findViewById(R.id.core_header_button_left);
        backButton.setOnClickListener((v) -> onBackClick(v));
        football.setOnClickListener((v) -> onFootballClick(v));
        basketball.setOnClickListener((v) -> onBasketballClick(v));
        // Subscribing before the first set means the start tab is drawn through the same path that
        // later clicks use.
        typeSubject.replayLast()
                .compose(bindToLifecycle())
                .subscribe( type -> updateTabs(football, basketball, type));
        typeSubject.set(startTab);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFootballClick(View v) {
        typeSubject.set(GuessConstant.LOTTERY_TYPE_FOOTBALL);
    }

    private void onBasketballClick(View v) {
        typeSubject.set(GuessConstant.LOTTERY_TYPE_BASKETBALL);
    }

    /**
     * Each call builds a fresh history fragment and replaces whatever is in the container, so
     * switching tabs does not keep the previous list's state. commitAllowingStateLoss lets the
     * swap go through even after the activity state has been saved.
     */
    private void updateTabs(TextView football, TextView basketball, Integer type) {
        if (null == type)
            return;
        football.setSelected(type.intValue() == GuessConstant.LOTTERY_TYPE_FOOTBALL);
        basketball.setSelected(type.intValue() == GuessConstant.LOTTERY_TYPE_BASKETBALL);
        GuessBuyHistoryFragment fragment = GuessBuyHistoryFragment.newInstance(type.intValue());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lottery_guess_betting_detail_container, fragment, null)
                .commitAllowingStateLoss();
    }

}
