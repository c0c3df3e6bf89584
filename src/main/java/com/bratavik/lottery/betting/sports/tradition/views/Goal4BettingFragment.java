/*
 * The Goal4 detail screen on TraditionBettingConfirmFragment: it supplies the lottery type, builds
 * each match's option block and rebinds that block for a given match. createOptionView stacks two
 * Goal4 rows titled 主 and 客, collects all their option views into one list stored as a RowTag on
 * the block, and sends clicks to onOptionClick. bindMatchView reads that tag back and refreshes
 * the views from the shared selection.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.models.Goal4Option;
import com.bratavik.lottery.betting.sports.tradition.selection.TraditionOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Goal4BettingFragment extends TraditionBettingConfirmFragment {
    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Goal4;
    }

    @Override
    protected View createOptionView() {
        final LinearLayout optionsLayout = new LinearLayout(getActivity());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        // One listener serves both rows; the clicked view carries its own option tag, so no row
        // index is needed.
        Action1<View> optionViewClick = new Action1<View>() {
            @Override
            public void call(View optionView) {
                onOptionClick(optionView);
            }
        };

        // The first row takes ids from 0, one per Goal4Option value.
        TraditionOptionViews.buildGoal4Row(getActivity(), "主", Goal4Option.values(), 0, optionViewClick, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View rowView, List<SportsBettingOptionView> optionViewList) {
                optionsLayout.addView(rowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SportsOptionViews.optionHeight));
                optionViews.addAll(optionViewList);
            }
        });

        // Base 4 starts this row's ids after the first row's. This matches the Goal4 dan limit of
        // 4 in DanRules, which counts ids below 4 in one slot and the rest in the other.
        TraditionOptionViews.buildGoal4Row(getActivity(), "客", Goal4Option.values(), 4, optionViewClick, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View rowView, List<SportsBettingOptionView> optionViewList) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SportsOptionViews.optionHeight);
                // The negative top margin overlaps the border shared with the row above.
                layoutParams.setMargins(0, -SportsOptionViews.strokeWidth, 0, 0);
                optionsLayout.addView(rowView, layoutParams);
                optionViews.addAll(optionViewList);
            }
        });

        // The list holds the first row's views, then the second row's, because each callback runs
        // before buildGoal4Row returns.
        optionsLayout.setTag(new TraditionOptionViews.RowTag(optionViews, null));
        return optionsLayout;
    }

    @Override
    protected void bindMatchView(View matchView, TraditionSportsMatch match, int position) {
        // The cast relies on matchView being a block returned by createOptionView.
        final TraditionOptionViews.RowTag optionsTag = (TraditionOptionViews.RowTag) matchView.getTag();
        TraditionOptionViews.bindSelections(selection, optionsTag.getOptionViews(), match);
    }

    @Override
    protected Integer getDanLimit() {
        return null;
    }
}
