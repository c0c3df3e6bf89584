/*
 * Builds the confirm-page row for the Bjdc HWinLose play. The option view from
 * BjdcOptionHelper.bindPlayType stretches across the width, and a fixed-width view from
 * createDanOptionView follows it on the right. That extra view is stored in the
 * ProbabilityItemViews as its selected option, and the item views become the row's tag.
 * bindOptionView fills them through bindRfSales and then binds the extra view with bindOptions.
 * Option taps call updateDanStatus; taps on the extra view call toggleDan.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class BjdcHalfWinLoseOptionFragment extends BjdcOptionFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HWinLose;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HWinLose;
    }

    @Override
    protected View createOptionContentView() {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // This one-element holder lets the callback pass the item views out. The callback must
        // fill it before setSelectedOption runs below.
        final ProbabilityItemViews[] probabilityItemViews = new ProbabilityItemViews[1];
        Func2<ISportsPlayType, ISportsOption, Option> optionSupplier = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };
        Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View v) {
                updateDanStatus(v);
            }
        };
        BjdcOptionHelper.bindPlayType(getActivity(), getPlayType(), optionSupplier, null, clickListener, new Action2<View, ProbabilityItemViews>() {
            @Override
            public void call(View view, ProbabilityItemViews itemViews) {
                probabilityItemViews[0] = itemViews;
                // A width of 0 with weight 1 gives the options all the width that the fixed-width
                // extra view leaves free.
                layout.addView(view, new LinearLayout.LayoutParams(0, OPTION_HEIGHT, 1));
            }
        });
        Action1<View> danClickListener = new Action1<View>() {
            @Override
            public void call(View v) {
                toggleDan(v);
            }
        };
        SportsBettingOptionView danView = SportsOptionViews.createDanOptionView(getActivity(), danClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(JjBettingResources.Dimens.betting_sports_option_dan_width), OPTION_HEIGHT);
        // The negative left margin makes the extra view's left border overlap the options' right
        // border by one stroke.
        params.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        layout.addView(danView, params);
        // The extra view goes into the selected-option slot, so bindOptionView can fetch it from
        // the tag later.
        probabilityItemViews[0].setSelectedOption(danView);
        layout.setTag(probabilityItemViews[0]);
        return layout;
    }

    @Override
    protected void bindOptionView(View optionContainer, final SportsBettingSalesDataItem matchItem, int position) {
        ProbabilityItemViews itemViews = (ProbabilityItemViews) optionContainer.getTag();
        // Fills the item views from the match and the current selection.
        BjdcOptionHelper.bindRfSales(getActivity(), selection, getCurrentLotteryType(), getPlayType(), itemViews, matchItem, position);
        // Binds the extra view that was stored at creation time.
        bindOptions(itemViews.getSelectedOption(), matchItem, position);
    }

}
