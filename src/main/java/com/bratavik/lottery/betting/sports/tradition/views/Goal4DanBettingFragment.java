/*
 * The Goal4 dan-entry screen on BaseTraditionBettingFragment, with Goal4BettingFragment as its
 * detail view class. It builds the same two-row option block as that detail fragment but sends
 * clicks to toggleOption. drawMatchView refreshes the block's views from the selection through the
 * RowTag. isSelectionEnabled returns false here, while the Toto14 dan screen returns true.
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
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Goal4DanBettingFragment extends BaseTraditionBettingFragment {

    /**
     * A plain constructor call; no arguments bundle is set.
     */
    public static Goal4DanBettingFragment newInstance() {
        return new Goal4DanBettingFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Goal4;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getDetailViewClass() { return Goal4BettingFragment.class;}

    @Override
    protected View createOptionView() {
        final LinearLayout optionsLayout = new LinearLayout(getActivity());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        // Clicks go to toggleOption, not onOptionClick as in the detail fragment.
        Action1<View> optionViewClick = new Action1<View>() {
            @Override
            public void call(View optionView) {
                toggleOption(optionView);
            }
        };

        // Ids run from 0 for the 主 row and from 4 for the 客 row, the same as in the detail
        // fragment, so both screens tag matching views with the same options.
        TraditionOptionViews.buildGoal4Row(getActivity(), "主", Goal4Option.values(), 0, optionViewClick, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View optionsView, List<SportsBettingOptionView> optionViewList) {
                optionsLayout.addView(optionsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SportsOptionViews.optionHeight));
                optionViews.addAll(optionViewList);
            }
        });

        TraditionOptionViews.buildGoal4Row(getActivity(), "客", Goal4Option.values(), 4, optionViewClick, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View optionsView, List<SportsBettingOptionView> optionViewList) {
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SportsOptionViews.optionHeight);
                // Overlaps the border with the first row by the stroke width.
                layoutParams.setMargins(0, -SportsOptionViews.strokeWidth, 0, 0);
                optionsLayout.addView(optionsView, layoutParams);
                optionViews.addAll(optionViewList);
            }
        });

        // drawMatchView depends on this tag, which lists both rows' views in order.
        optionsLayout.setTag(new TraditionOptionViews.RowTag(optionViews, null));
        return optionsLayout;
    }

    @Override
    protected void drawMatchView(View matchView, TraditionSportsMatch match, int position) {
        final TraditionOptionViews.RowTag optionsTag = (TraditionOptionViews.RowTag) matchView.getTag();
        TraditionOptionViews.bindSelections(selection, optionsTag.getOptionViews(), match);
    }

    @Override
    protected boolean isSelectionEnabled() {
        return false;
    }
}
