/*
 * Shows the live scores of one betting scheme by hosting a ScoreSchemeFragment for the scheme id
 * carried in the launching intent. It also serves as that fragment's ScoreLotterySource, holding
 * the lottery type, a fixed BettingScheme column and scheme amounts as value subjects. The
 * header's left button closes the page and the right one opens score reminder settings; both click
 * subscriptions end in onDestroy.
 */
package com.bratavik.lottery.match.views.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.analysisapi.ScoreLotterySource;
import com.bratavik.lottery.match.analysisapi.ScoreSelectionView;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 方案直播
 * 
 */
public class SchemeScoreActivity extends BaseScoreActivity implements ScoreLotterySource, ScoreSelectionView {

    private static final String SCHEME_ID_KEY = "SCHEME_ID";

    /**
     * Stores schemeId under SCHEME_ID_KEY; onCreate adds the fragment only for ids of zero or
     * more.
     */
    public static Intent newIntent(int schemeId) {
        Intent intent = newIntent(SchemeScoreActivity.class);
        intent.putExtra(SCHEME_ID_KEY, schemeId);
        return intent;

    }

    /**
     * 当前彩种类型
     */
    private ValueSubject<ScoreLotteryType> lotteryTypeSubject = ValueSubject.create();

    /**
     * The page's one column, the scheme's live scores, for the scheme fragment it hosts.
     */
    private final ValueSubject<ScoreColumnType> columnTypeSubject = ValueSubject.create(ScoreColumnType.BettingScheme);
    /**
     * Scheme amount stream offered to the hosted fragment; starts with no value.
     */
    private final ValueSubject<Integer> schemeAmountSubject = ValueSubject.create();

    /**
     * Starts empty so onDestroy can unsubscribe even before onCreate replaces it.
     */
    private Subscription activitySubscription = Subscriptions.empty();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MatchResources.layout.match_activity_scheme_score);

        TextView titleTextView = (TextView) findViewById(MatchResources.id.bratavik_ui_page_header_title);
        View leftButton = findViewById(MatchResources.id.core_header_button_left);
        View rightButton = findViewById(MatchResources.id.core_header_button_right);

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        activitySubscription = compositeSubscription;

        // 页面Title
        titleTextView.setText("方案直播");

        // 点击事件
        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(leftButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));

        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = ServiceLocator.getService(IntentFactory.class).openScoreRemindSettings();
                startActivity(intent);
            }
        }));

        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // replacing it again would add a new instance.
        if (savedInstanceState == null) {
            // A missing extra reads as -1, which fails the check below and leaves the container
            // empty.
            int schemeId = getIntent().getIntExtra(SCHEME_ID_KEY, -1);
            if (schemeId > -1) {
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, in which case it is not part of the saved state.
                getSupportFragmentManager().beginTransaction().replace(MatchResources.id.match_activity_scheme_score_container, ScoreSchemeFragment.newInstance(schemeId))
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        activitySubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public ValueSubject<ScoreLotteryType> getLotteryTypes() {
        return this.lotteryTypeSubject;
    }

    @Override
    public ValueSubject<ScoreColumnType> getColumnTypes() {
        return columnTypeSubject;
    }

    @Override
    public ValueSubject<Integer> getSchemeAmounts() {
        return schemeAmountSubject;
    }

    /**
     * Feeds the base class's sport check from the current lottery type.
     */
    @Override
    protected ScoreLotteryType getScoreLotteryType() {
        return getLotteryTypes().get();
    }
}
