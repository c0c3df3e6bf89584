/*
 * The Toto14 detail screen on TraditionBettingConfirmFragment. Each match gets one untitled row of
 * the three TotoOption values inside a horizontal wrapper, and clicks go to onOptionClick.
 * bindMatchView refreshes that row's views from the selection through the RowTag stored on the
 * wrapper.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.tradition.selection.TraditionOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto14BettingFragment extends TraditionBettingConfirmFragment {
    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Toto14;
    }

    @Override
    protected View createOptionView() {
        final LinearLayout optionsLayout = new LinearLayout(getActivity());
        // A horizontal wrapper holding a single row, which fills it through zero width and weight
        // 1.
        optionsLayout.setOrientation(LinearLayout.HORIZONTAL);

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        Action1<View> optionViewClick = new Action1<View>() {
            @Override
            public void call(View optionView) {
                onOptionClick(optionView);
            }
        };

        // With no title, the first option cell gets no negative margin; ids are 0 to 2 in
        // TotoOption order.
        TraditionOptionViews.buildTotoRow(getActivity(), null, TotoOption.values(), 0, optionViewClick, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View rowView, List<SportsBettingOptionView> optionViewList) {
                optionsLayout.addView(rowView, new LinearLayout.LayoutParams(0, SportsOptionViews.optionHeight, 1));
                optionViews.addAll(optionViewList);
            }
        });

        // The tag goes on the wrapper, because that is the view createOptionView returns.
        optionsLayout.setTag(new TraditionOptionViews.RowTag(optionViews, null));
        return optionsLayout;
    }

    @Override
    protected void bindMatchView(View matchView, TraditionSportsMatch match, int position) {
        final TraditionOptionViews.RowTag optionsTag = (TraditionOptionViews.RowTag) matchView.getTag();
        TraditionOptionViews.bindSelections(selection, optionsTag.getOptionViews(), match);
    }

    @Override
    protected Integer getDanLimit() {
        return null;
    }
}
