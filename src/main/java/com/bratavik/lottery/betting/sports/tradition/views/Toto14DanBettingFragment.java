/*
 * The Toto14 dan-entry screen on BaseTraditionBettingFragment, with Toto14BettingFragment as its
 * detail view class. Unlike the detail fragment, it returns the built row itself rather than a
 * wrapper. That row gets RelativeLayout params and carries the RowTag that drawMatchView reads.
 * Clicks go to toggleOption, and isSelectionEnabled returns true.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.tradition.selection.TraditionOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto14DanBettingFragment extends BaseTraditionBettingFragment {
    public static Toto14DanBettingFragment newInstance() {
        return new Toto14DanBettingFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto14;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getDetailViewClass() { return Toto14BettingFragment.class;}

    @Override
    protected View createOptionView() {
        // A one-element array lets the anonymous callback hand out the row. buildOptionRow calls
        // onBuild before it returns, so rowView[0] is set by the next step.
        final View[] rowView = new View[1];

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        // Clicks go to toggleOption.
        Action1<View> optionViewClick = new Action1<View>() {
            @Override
            public void call(View optionView) {
                toggleOption(optionView);
            }
        };

        // A null title keeps the row to the three option cells, with ids 0 to 2 in TotoOption
        // order.
        TraditionOptionViews.buildTotoRow(getActivity(), null, TotoOption.values(), 0, optionViewClick, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View optionsView, List<SportsBettingOptionView> optionViewList) {
                rowView[0] = optionsView;
                optionViews.addAll(optionViewList);
            }
        });

        // Params are set here because no wrapper adds the row: full width and the shared option
        // height.
        rowView[0].setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SportsOptionViews.optionHeight));
        // The tag sits on the row itself, since the row is the view returned.
        rowView[0].setTag(new TraditionOptionViews.RowTag(optionViews, null));
        return rowView[0];
    }

    @Override
    protected void drawMatchView(View matchView, TraditionSportsMatch match, int position) {
        final TraditionOptionViews.RowTag optionsTag = (TraditionOptionViews.RowTag) matchView.getTag();
        TraditionOptionViews.bindSelections(selection, optionsTag.getOptionViews(), match);
    }

    @Override
    protected boolean isSelectionEnabled() {
        return true;
    }
}
