/*
 * List page for the win/lose plus handicap win/lose play. Each fixture row is a vertical
 * LinearLayout holding a WinLose row above an HWinLose row, with no dan view. The confirm screen
 * depends on AppEnvironment.isCustomEdition: WinLoseAndHWinLosePage in the custom edition,
 * WinLoseAndHWinLoseCategory otherwise. createOptionView builds the row once and stores both
 * ProbabilityItemViews in the container's tag. bindOptionView reads them back for each fixture.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.betting.sports.jj.jclq.category.WinLoseAndHWinLoseCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 胜负+让分胜负混选
 *
 */
public class WinLoseAndHWinLoseStackPage extends JclqMixFragmentBase {

    public static WinLoseAndHWinLoseStackPage newInstance() {
        return new WinLoseAndHWinLoseStackPage();
    }


    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinLoseAndHWinLose;
    }


    /**
     * The confirm screen is chosen at call time from the edition flag, so both screens must handle
     * this category.
     */
    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        if (AppEnvironment.isCustomEdition()) {
            return WinLoseAndHWinLosePage.class;
        } else {
            return WinLoseAndHWinLoseCategory.class;
        }
    }


    @Override
    protected View createOptionView() {
        // Vertical order follows the order of the bindOption calls below: WinLose first, then
        // HWinLose.
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);

        // Filled by the attach callbacks: index 0 is WinLose and index 1 is HWinLose. It is
        // complete only if bindOption calls them before returning.
        final ProbabilityItemViews[] views = new ProbabilityItemViews[2];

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
                // Option clicks update the selection state only; this page has no dan view to
                // refresh.
                updateSelectionState(view);
            }
        }, new Action2<View, ProbabilityItemViews>() {
            @Override
            public void call(View view, ProbabilityItemViews itemViews) {
                bindWinLose(view, itemViews);
            }

            private void bindWinLose(View view, ProbabilityItemViews itemViews) {
                views[0] = itemViews;
                // Each row takes the full width and a height of optionHeight.
                container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight));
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
                updateSelectionState(view);
            }
        }, new Action2<View, ProbabilityItemViews>() {
            @Override
            public void call(View view, ProbabilityItemViews itemViews) {
                bindHWinLose(view, itemViews);
            }

            private void bindHWinLose(View view, ProbabilityItemViews itemViews) {
                views[1] = itemViews;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                // The negative top margin overlaps the second row's top border with the first
                // row's bottom border.
                layoutParams.setMargins(0, -strokeWidth, 0, 0);
                container.addView(view, layoutParams);
            }
        });

        // The dan slot is null because this layout has no dan view.
        container.setTag(new JclqOptionViews.SelectionPairWithOption(views[0], views[1], null));

        return container;
    }

    @Override
    protected void bindOptionView(View optionView, final SportsBettingSalesDataItem fixture, int position) {
        // The cast depends on the tag that createOptionView sets.
        JclqOptionViews.SelectionPairWithOption tag = (JclqOptionViews.SelectionPairWithOption) optionView.getTag();

        // Both rows bind with getLotteryType against the same selection, fixture and position. The
        // first tag slot is always WinLose and the second is always HWinLose.
        JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.WinLose, tag.getFirstSelection(), fixture, position);
        JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.HWinLose, tag.getSecondSelection(), fixture, position);
    }
}
