/*
 * Builds the Toto row layout: the option row from BjdcOptionHelper.createOptionRow stretches
 * across a horizontal bar, and a fixed-width view that calls toggleDan follows it. Clicking an
 * option opens the match popup. createOptionContentView pairs the row's RowViews and the extra
 * view in a RowBinding tag. bindOptionView binds the options with bindOptionRow, then passes the
 * extra view to bindOptions.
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
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TotoRow extends BjdcOptionFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Toto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Toto;
    }

    @Override
    protected View createOptionContentView() {
        final LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // A one-element array carries the RowViews out of the callback, since captured locals must
        // be final.
        final BjdcOptionHelper.RowViews[] rowViewses = new BjdcOptionHelper.RowViews[1];

        Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };

        Action1<View> clickAction = new Action1<View>() {
            @Override
            public void call(View anchor) {
                TotoRow.this.showMatchPopup(anchor);
            }
        };

        Action2<View, BjdcOptionHelper.RowViews> addRow = new Action2<View, BjdcOptionHelper.RowViews>() {
            @Override
            public void call(View layout, BjdcOptionHelper.RowViews rowViews) {
                // Width 0 with weight 1 lets the option row take the width the fixed-width view
                // leaves, at OPTION_HEIGHT.
                linearLayout.addView(layout, new LinearLayout.LayoutParams(0,
                        OPTION_HEIGHT, 1));
                rowViewses[0] = rowViews;
            }
        };

        BjdcOptionHelper.createOptionRow(getActivity(), optionCreator, clickAction, addRow);

        SportsBettingOptionView danOptionView = SportsOptionViews.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View anchor) {
                TotoRow.this.toggleDan(anchor);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_dan_width), OPTION_HEIGHT);
        // A negative left margin of one stroke width overlaps the option row's right border, so
        // the joint draws as a single stroke.
        params.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        linearLayout.addView(danOptionView, params);
        // Assumes addRow already ran inside createOptionRow; otherwise the RowBinding would hold
        // null views.
        linearLayout.setTag(new BjdcOptionHelper.RowBinding(rowViewses[0], danOptionView));
        return linearLayout;
    }

    @Override
    protected void bindOptionView(View anchor, SportsBettingSalesDataItem item, int index) {
        BjdcOptionHelper.RowBinding binding = (BjdcOptionHelper.RowBinding) anchor.getTag();
        // Uses getCurrentLotteryType, then binds the extra view with the same item and index.
        BjdcOptionHelper.bindOptionRow(getActivity(), selection, getCurrentLotteryType(), binding.getViews(), item);
        bindOptions(binding.getOption(), item, index);
    }
}
