/*
 * Builds one list row per fixture for the win/lose plus handicap win/lose play. Each row is a
 * RelativeLayout with a dan toggle pinned to the right, spanning two rows. To its left sit the
 * WinLose row and, below it, the HWinLose row. createOptionContentView builds the views once and
 * stores the two ProbabilityItemViews and the dan view in the container's tag. bindOptionView
 * reads that tag back for each fixture. The tag is built right after both bindOption calls. It
 * holds the row views only if bindOption runs its attach callback before returning.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 篮彩投注页面（胜负+让分胜负）
 *
 */
public class WinLoseAndHWinLosePage extends JclqMixBettingFragment {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinLoseAndHWinLose;
    }

    /**
     * Both option rows are placed LEFT_OF the dan view by id, so the dan view is given its id and
     * added first.
     */
    @Override
    protected View createOptionContentView() {
        RelativeLayout container = new RelativeLayout(getActivity());
        final SportsBettingOptionView danOptionView = SportsOptionViews.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                // Tapping the dan view toggles the fixture's dan flag.
                onDanClick(view);
            }

            private void onDanClick(View view) {
                toggleDan(view);
            }
        });
        danOptionView.setId(R.id.betting_sports_option_view_dan);

        // Height is two option rows minus one stroke, because the second row overlaps the first by
        // one stroke. For example, OPTION_HEIGHT 40 and stroke 1 give 79. The negative left margin
        // makes the dan border overlap the rows' right border.
        RelativeLayout.LayoutParams danLayoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.betting_sports_option_dan_width), OPTION_HEIGHT * 2 - OPTION_STROKE_WIDTH);
        danLayoutParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        danLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(danOptionView, danLayoutParams);

        // Filled by the attach callbacks: index 0 is WinLose and index 1 is HWinLose. The array is
        // final so the anonymous classes can write to it.
        final ProbabilityItemViews[] views = new ProbabilityItemViews[2];

        // Arguments in order are the play type, a factory turning each option into a MixOption,
        // null, a click handler and an attach callback that places the row.
        JclqOptionViews.bindOption(getActivity(), JclqPlayType.WinLose, new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption sportsOption) {
                return createOption(playType, sportsOption);
            }

            private MixOption createOption(ISportsPlayType playType, ISportsOption sportsOption) {
                return toMixOption(playType, sportsOption);
            }
        }, null, new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionClick(view);
            }

            private void onOptionClick(View view) {
                // Picking or clearing an option refreshes the dan view's state.
                updateDanStatus(view);
            }
        }, new Action2<View, ProbabilityItemViews>() {
            @Override
            public void call(View view, ProbabilityItemViews itemViews) {
                bindWinLose(view, itemViews);
            }

            private void bindWinLose(View view, ProbabilityItemViews itemViews) {
                views[0] = itemViews;
                // This id is what the HWinLose row's BELOW rule points at.
                view.setId(R.id.betting_sports_jclq_options_win_lose_view);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OPTION_HEIGHT);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.betting_sports_option_view_dan);
                container.addView(view, layoutParams);
            }
        });

        JclqOptionViews.bindOption(getActivity(), JclqPlayType.HWinLose, new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption sportsOption) {
                return createOption(playType, sportsOption);
            }

            private MixOption createOption(ISportsPlayType playType, ISportsOption sportsOption) {
                return toMixOption(playType, sportsOption);
            }
        }, null, new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionClick(view);
            }

            private void onOptionClick(View view) {
                updateDanStatus(view);
            }
        }, new Action2<View, ProbabilityItemViews>() {
            @Override
            public void call(View view, ProbabilityItemViews itemViews) {
                bindHWinLose(view, itemViews);
            }

            private void bindHWinLose(View view, ProbabilityItemViews itemViews) {
                views[1] = itemViews;
                view.setId(R.id.betting_sports_jclq_options_h_win_lose_view);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OPTION_HEIGHT);
                // The negative top margin makes the two rows share one border line instead of
                // drawing two.
                layoutParams.setMargins(0, -OPTION_STROKE_WIDTH, 0, 0);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.betting_sports_option_view_dan);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.betting_sports_jclq_options_win_lose_view);
                container.addView(view, layoutParams);
            }
        });

        // The tag carries the views that bindOptionView needs, so each recycled row is bound
        // without further lookups.
        container.setTag(new JclqOptionViews.SelectionPairWithOption(views[0], views[1], danOptionView));

        return container;
    }

    @Override
    protected void bindOptionView(View optionView, final SportsBettingSalesDataItem fixture, int position) {
        // Depends on the tag set in createOptionContentView; a view built elsewhere would fail
        // this cast.
        JclqOptionViews.SelectionPairWithOption tag = (JclqOptionViews.SelectionPairWithOption) optionView.getTag();

        // Both rows are bound against the same selection, fixture and position. The first tag slot
        // is always WinLose and the second is always HWinLose.
        JclqOptionViews.bindSalesOption(getActivity(), selection, getCurrentLotteryType(), JclqPlayType.WinLose, tag.getFirstSelection(), fixture, position);
        JclqOptionViews.bindSalesOption(getActivity(), selection, getCurrentLotteryType(), JclqPlayType.HWinLose, tag.getSecondSelection(), fixture, position);

        // The dan view is bound last, after both option rows.
        bindOptions(tag.getOptionView(), fixture, position);
    }

    @Override
    protected boolean isSingle() {
        return false;
    }
}
