/*
 * Builds and binds a two-part option row for the play type a subclass supplies: a stretching
 * option that opens the match popup, and a fixed-width option beside it that calls toggleDan.
 * createOptionContentView stores both views in a ToggleOptionPair tag, and bindOptionView reads
 * that tag back for each sales item. Both methods must therefore work on the same view. Subclasses
 * only provide getPlayType and getBettingCategory.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class DualOptionRow extends BjdcOptionFragment {

    @Override
    protected View createOptionContentView() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        SportsBettingOptionView matchOptionView = SportsOptionViews.createMixOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View anchor) {
                DualOptionRow.this.showMatchPopup(anchor);
            }
        });
        // Width 0 with weight 1 gives this view all the width the fixed-size view next to it
        // leaves over.
        linearLayout.addView(matchOptionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        SportsBettingOptionView danOptionView = SportsOptionViews.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View anchor) {
                DualOptionRow.this.toggleDan(anchor);
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
                JjBettingResources.Dimen.betting_sports_option_dan_width), ViewGroup.LayoutParams.MATCH_PARENT);
        // A negative left margin of one stroke width pulls this view over its neighbour's right
        // border, so the shared edge draws as one stroke instead of two.
        params.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        linearLayout.addView(danOptionView, params);
        // The tag keeps both views so bindOptionView can reach them without looking them up.
        linearLayout.setTag(new SportsOptionViews.ToggleOptionPair(matchOptionView, danOptionView));
        return linearLayout;
    }

    @Override
    protected void bindOptionView(View anchor, SportsBettingSalesDataItem item, int index) {
        // The cast holds only for views built by createOptionContentView; any other tag throws
        // ClassCastException.
        SportsOptionViews.ToggleOptionPair optionSet = (SportsOptionViews.ToggleOptionPair) anchor.getTag();
        SportsOptionViews.bindSingleOption(getActivity(),
                optionSet.getFirst(), selection, getCurrentLotteryType(), getPlayType(), item, new Func1<Integer, String>() {
                    @Override
                    public String call(Integer optionCode) {
                        // Turns an option code into its display name through the betting category,
                        // keyed by the play type id.
                        return getBettingCategory().getOptionName(getPlayType().getId(), optionCode);
                    }
                });
        bindOptions(optionSet.getSecond(), item, index);
    }

}
