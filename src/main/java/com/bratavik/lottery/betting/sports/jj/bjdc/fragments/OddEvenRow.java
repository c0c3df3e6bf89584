/*
 * Builds the OddEven row layout: the options from populateOptionRow fill a horizontal bar, and a
 * fixed-width view that calls toggleDan sits after them. Unlike OddEvenPage, clicking an option
 * opens the match popup instead of updating the selection state. createOptionContentView stores
 * the option list and the extra view in a MixOptionGroup tag. bindOptionView uses that tag to bind
 * the options through BjdcOptionHelper, then passes the group's option view to bindOptions.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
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

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class OddEvenRow extends BjdcOptionFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.OddEven;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.OddEven;
    }

    @Override
    protected View createOptionContentView() {
        final LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Filled by the helper callback and handed to the MixOptionGroup tag at the end.
        final List<SportsBettingOptionView> options = new ArrayList<SportsBettingOptionView>();

        Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return OddEvenRow.this.createOption(playType, option);
            }
        };

        Action1<View> clickAction = new Action1<View>() {
            @Override
            public void call(View anchor) {
                OddEvenRow.this.showMatchPopup(anchor);
            }
        };

        Action2<View, List<SportsBettingOptionView>> addOptionRow = new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View layout, List<SportsBettingOptionView> rowOptions) {
                // Width 0 with weight 1 gives the option row all the width the fixed-width view
                // leaves over, at the shared OPTION_HEIGHT.
                linearLayout.addView(layout, new LinearLayout.LayoutParams(0,
                        OPTION_HEIGHT, 1));
                options.addAll(rowOptions);
            }
        };

        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 0, 4, optionCreator, clickAction, addOptionRow);

        SportsBettingOptionView danOptionView = SportsOptionViews.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View anchor) {
                OddEvenRow.this.toggleDan(anchor);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_dan_width), OPTION_HEIGHT);
        // A negative left margin of one stroke width overlaps the option row's right border, so
        // the joint draws as one stroke.
        params.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        linearLayout.addView(danOptionView, params);
        // Built after populateOptionRow returns, so this assumes the callback has already filled
        // options.
        linearLayout.setTag(new SportsOptionViews.MixOptionGroup(options, danOptionView));
        return linearLayout;
    }

    @Override
    protected void bindOptionView(View anchor, SportsBettingSalesDataItem item, int index) {
        SportsOptionViews.MixOptionGroup optionGroup = (SportsOptionViews.MixOptionGroup) anchor.getTag();
        HasDanSportsSelection sportsSelection = (HasDanSportsSelection) selection;
        // Uses getCurrentLotteryType, where the page classes pass getLotteryType.
        BjdcOptionHelper.bindSelectionRow(sportsSelection, getCurrentLotteryType(), getPlayType(), optionGroup.getOptions(), item);
        // The group's option view is bound with the same item and index after the options are
        // bound.
        bindOptions(optionGroup.getOptionView(), item, index);
    }
}
