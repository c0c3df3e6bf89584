/*
 * Builds each list row as a horizontal pair: a wide option view that opens a choice dialog for the
 * subclass's play type, and a fixed-width dan toggle beside it. createOptionContentView makes the
 * pair and stores both views in a ToggleOptionPair tag on the row. bindOptionView later reads that
 * tag back. It fills the wide view from the sales data and hands the toggle to bindOptions.
 * Subclasses supply getPlayType and getBettingCategory, and isSingle is fixed to false.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews.ToggleOptionPair;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 篮球胆面板
 */

public abstract class JclqDanBase extends JclqMixBettingFragment {

    /**
     * Offers only the one play type returned by getPlayType, so the dialog opened from this anchor
     * lists nothing else.
     */
    protected void onPlayTypeClicked(View anchorView) {
        showOptionDialog(
                anchorView
                , new ISportsPlayType[]{getPlayType()});
    }

    @Override
    protected View createOptionContentView() {
        final LinearLayout selectionLayout = new LinearLayout(getActivity());
        selectionLayout.setOrientation(LinearLayout.HORIZONTAL);

        final SportsBettingOptionView anchorView = SportsOptionViews.createMixOptionView(
                getActivity(),
                new Action1<View>() {
                    @Override
                    public void call(View view) {
                        onPlayTypeClicked(view);
                    }
                });
        // Width 0 with weight 1 lets this view take all the horizontal space the fixed-width dan
        // view leaves over.
        final LinearLayout.LayoutParams anchorViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        selectionLayout.addView(anchorView, anchorViewParams);

        final SportsBettingOptionView optionView = SportsOptionViews.createDanOptionView(
                getActivity()
                , new Action1<View>() {
                    @Override
                    public void call(View view) {
                        toggleDan(view);
                    }
                });

        Resources res = getResources();
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(res.getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_dan_width)
                , LinearLayout.LayoutParams.MATCH_PARENT);
        // The negative left margin pulls the dan view left by OPTION_STROKE_WIDTH pixels, so its
        // left edge lies over the anchor's right edge instead of beside it.
        optionParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        selectionLayout.addView(optionView, optionParams);

        // bindOptionView casts the row's tag to this type, so the tag must be set here on the
        // returned layout and not on a child.
        final ToggleOptionPair tag = new ToggleOptionPair(anchorView, optionView);
        selectionLayout.setTag(tag);
        return selectionLayout;
    }

    @Override
    protected void bindOptionView(View anchorView, SportsBettingSalesDataItem salesData, int position) {
        final ToggleOptionPair tag = (ToggleOptionPair) anchorView.getTag();
        SportsOptionViews.bindMixSingleOption(
                getActivity()
                , tag.getFirst()
                , (MixSportsSelection) selection
                , getCurrentLotteryType()
                , getPlayType()
                , salesData
                , new Func1<Integer, String>() {
                    @Override
                    public String call(Integer oddsValue) {
                        return getBettingCategory().getOptionName(getPlayType().getId(), oddsValue);
                    }
                });
        bindOptions(tag.getSecond(), salesData, position);
    }

    @Override
    protected boolean isSingle() {
        return false;
    }
}
