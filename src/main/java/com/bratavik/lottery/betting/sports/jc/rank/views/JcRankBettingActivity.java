/*
 * Hosts the JcRank betting screen. It shows the lottery name as the page title, closes on the
 * header's left button, and publishes a ResultViewEvent carrying the title view on each tap of the
 * title. Both click streams are composed with bindToLifecycle() before subscribing. The betting
 * fragment is added only on first creation; after recreation the fragment manager restores the
 * fragment already there.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.jc.rank.ResourceIds;
import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import rx.subjects.PublishSubject;

public class JcRankBettingActivity extends BaseActivity {

    public static Intent createIntent() {
        return newIntent(JcRankBettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.betting_sports_jc_rank_activity_betting);

        // Captured once so the title click handler always publishes to the same subject.
        final PublishSubject subject = getEventSubject();

        final View btnClose = findViewById(ResourceIds.id.core_header_button_left);
        final TextView titleView = (TextView) findViewById(ResourceIds.id.bratavik_ui_page_header_title);
        titleView.setText(LotteryType.JcRank.getName());

        RxView.clicks(btnClose)
                .compose(bindToLifecycle())
                .subscribe(v -> onCloseClicked(v));

        RxView.clicks(titleView)
                .compose(bindToLifecycle())
                .subscribe(v -> publishSelectedText(subject, titleView, v));

        if (savedInstanceState == null) {
            // commitAllowingStateLoss does not throw if the activity state was already saved.
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.id.jc_rank_betting_container,
                    JcRankBettingFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    private void onCloseClicked(Void v) {
        finish();
    }

    /**
     * The click value is ignored; the event carries only the title view.
     */
    private static void publishSelectedText(PublishSubject subject, TextView view, Void v) {
        subject.onNext(BettingCategoryFragment.ResultViewEvent.create(view));
    }
}
