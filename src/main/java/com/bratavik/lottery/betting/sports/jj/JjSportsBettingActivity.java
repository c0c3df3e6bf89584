/*
 * Hosts the sports betting screen for the Jczq, Jclq and Bjdc lottery types, choosing a category
 * fragment from intent extras or from the user's stored habits. onCreate turns header clicks into
 * bus events on the shared event subject, and it listens on that subject for CategoryHolder
 * events, which set mCategory and the header title. The filter events read mCategory at click
 * time, so they carry the last reported category, or null before any report. An unknown lottery
 * type, or any type other than these three, shows an error message and finishes the activity.
 */
package com.bratavik.lottery.betting.sports.jj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.betting.BettingHabitsStore;
import com.bratavik.lottery.betting.models.BettingCategoryUserHabits;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsOptionsFragment;
import com.bratavik.lottery.betting.sports.confirm.SportsCategoryFragment;
import com.bratavik.lottery.betting.sports.defines.MatchFilterType;
import com.bratavik.lottery.betting.sports.jj.bjdc.fragments.BjdcCategoryFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.panels.JclqBettingFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.pages.JczqCategoryFragment;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import com.jakewharton.rxbinding.view.RxView;

import rx.subjects.PublishSubject;

public class JjSportsBettingActivity extends BaseActivity {

    /**
     * These keys name the intent extras written in createIntent and read in onCreate, and also the
     * saved-state entries.
     */
    private static String sLotteryType = "KEY_LOTTERY_TYPE";
    private static String sPlayType = "KEY_PLAY_TYPE";
    private static String sCategory = "KEY_BETTING_CATEGORY";

    private LotteryType mLotteryType;

    private Integer mPlayType;

    private ISportsBettingCategory mCategory;

    /**
     * The lottery type is always written, while play type and category are written only when
     * non-null, so the hasExtra checks in onCreate can tell them from absent values.
     */
    public static Intent createIntent(int lotteryType, Integer playType, Integer category) {
        Intent intent = newIntent(JjSportsBettingActivity.class);
        intent.putExtra(sLotteryType, lotteryType);
        if (playType != null) {
            intent.putExtra(sPlayType, playType);
        }

        if (category != null) {
            intent.putExtra(sCategory, category);
        }

        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each value is stored only when it is set, as an int id under the same key as its intent
        // extra.
        if (mLotteryType != null) {
            outState.putInt(sLotteryType, mLotteryType.getId());
        }
        if (mPlayType != null) {
            outState.putInt(sPlayType, mPlayType);
        }
        if (mCategory != null) {
            outState.putInt(sCategory, mCategory.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(JjBettingResources.Layout.betting_sports_activity_sports_betting);

        // A missing extra falls back to -1; if getLotteryType returns null for the id, the
        // activity shows an error and finishes.
        mLotteryType = LotteryType.getLotteryType(getIntent().getIntExtra(sLotteryType, -1));
        if (mLotteryType == null) {
            showMessage(JjBettingResources.Strings.betting_error_lottery_betting_not_found);
            finish();
            return;
        }

        Integer category = null;
        // For Bjdc the category is derived from the play type extra through BjdcBettingCategory,
        // and other types read the category extra directly; when the play type extra is absent,
        // mPlayType stays null for that lookup.
        if (mLotteryType.equals(LotteryType.Bjdc)) {
            if (getIntent().hasExtra(sPlayType)) {
                mPlayType = getIntent().getIntExtra(sPlayType, -1);
            }
            BjdcBettingCategory bettingCategory = BjdcBettingCategory.getBettingCategory(mPlayType);
            if (bettingCategory != null) {
                category = bettingCategory.getId();
            }
        } else {
            if (getIntent().hasExtra(sCategory)) {
                category = getIntent().getIntExtra(sCategory, -1);
            }
        }

        // When the intent gives no category, the user's stored habits for this lottery type supply
        // one; the category can still be null after this step.
        if (category == null) {
            BettingCategoryUserHabits habits = BettingHabitsStore.getInstance().getHabits(mLotteryType);
            if (habits != null) {
                category = habits.getCategory();
            }
        }

        final PublishSubject<BusEvent> actionEventPublisher = getEventSubject();

        final View backView = findViewById(JjBettingResources.Id.core_header_button_left);
        final TextView titleView = (TextView) findViewById(JjBettingResources.Id.bratavik_ui_page_header_title);
        final View referenceDataFilterView = findViewById(JjBettingResources.Id.sports_betting_reference_data_filter);
        final View matchTypeFilterView = findViewById(JjBettingResources.Id.sports_betting_match_type_filter);

        // Every subscription goes through bindToLifecycle so it stops with the activity's
        // lifecycle; this title subscription is what keeps mCategory current.
        actionEventPublisher.ofType(BaseSportsOptionsFragment.CategoryHolder.class).compose(bindToLifecycle()).subscribe((v) -> updateTitle(titleView, v));
        RxView.clicks(backView).compose(bindToLifecycle()).subscribe((v) -> onBackClicked(v));
        RxView.clicks(titleView).compose(bindToLifecycle()).subscribe((v) -> emitTitleClick(actionEventPublisher, titleView, v));
        RxView.clicks(referenceDataFilterView).compose(bindToLifecycle()).subscribe((v) -> emitReferenceDataFilter(actionEventPublisher, referenceDataFilterView, v));
        RxView.clicks(matchTypeFilterView).compose(bindToLifecycle()).subscribe((v) -> emitMatchTypeFilter(actionEventPublisher, matchTypeFilterView, v));

        // Only a fresh start creates the fragment; on recreation the fragment manager restores the
        // one already in the container, and replacing it here would drop that instance.
        if (savedInstanceState == null) {
            SportsCategoryFragment fragment = null;
            switch (mLotteryType) {
                case Jczq:
                    fragment = JczqCategoryFragment.newInstance(category);
                    break;
                case Jclq:
                    fragment = JclqBettingFragment.newInstance(category);
                    break;
                case Bjdc:
                    fragment = BjdcCategoryFragment.newInstance(category);
                    break;
            }

            // Lottery types outside the three cases leave the fragment null.
            if (fragment == null) {
                showMessage(JjBettingResources.Strings.betting_error_lottery_betting_not_found);
                finish();
                return;
            }

            // commitAllowingStateLoss does not throw if the instance state has already been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(JjBettingResources.Id.sports_betting_container, fragment).commitAllowingStateLoss();
        }
    }

    private void updateTitle(TextView titleView, BaseSportsOptionsFragment.CategoryHolder holder) {
        mCategory = holder.getCategory();
        // Joins the short name and the category name with a hyphen, e.g. short name A and category
        // B give A-B.
        String title = String.format("%s-%s", mLotteryType.getShortName(), mCategory.getName());
        titleView.setText(title);
    }

    private void onBackClicked(Void v) {
        finish();
    }

    /**
     * The title view is sent as the event's anchor view.
     */
    private static void emitTitleClick(PublishSubject<BusEvent> actionEventPublisher, TextView titleView, Void v) {
        actionEventPublisher.onNext(BettingCategoryFragment.ConfirmViewEvent.create(titleView));
    }

    /**
     * Sends the tapped filter view with the current category, which is null until the first
     * CategoryHolder event arrives.
     */
    private void emitReferenceDataFilter(PublishSubject<BusEvent> actionEventPublisher, View referenceDataFilterView, Void v) {
        actionEventPublisher.onNext(SportsCategoryFragment.FilterSelection.create(referenceDataFilterView, mCategory, MatchFilterType.ReferenceData));
    }

    private void emitMatchTypeFilter(PublishSubject<BusEvent> actionEventPublisher, View matchTypeFilterView, Void v) {
        actionEventPublisher.onNext(SportsCategoryFragment.FilterSelection.create(matchTypeFilterView, mCategory, MatchFilterType.MatchType));
    }
}
