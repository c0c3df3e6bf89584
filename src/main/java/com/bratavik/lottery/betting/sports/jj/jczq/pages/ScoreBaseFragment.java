/*
 * Shared row layout for pages tied to one play type. Subclasses supply getPlayType and
 * getBettingCategory. Each row has a stretching mix cell whose dialog is limited to that play
 * type, plus a dan toggle cell. createOptionContentView stores the cells in a ToggleOptionPair tag
 * that bindOptionView casts back. The mix cell is then bound for the single play type, and the dan
 * cell through bindOptions.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class ScoreBaseFragment extends JczqMixPassBasePage {

    /**
     * The dialog gets a one-element array holding the subclass's play type. The content cell calls
     * this method rather than showMixDialog directly, so a subclass can change the tap action by
     * overriding it.
     */
    protected void onPlayTypeClick(View v) {
        showMixDialog(v, new ISportsPlayType[]{getPlayType()});
    }

    @Override
    protected View createOptionContentView() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        SportsBettingOptionView content = SportsOptionViews.createMixOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onPlayTypeClick(view);
            }
        });

        // Width 0 with weight 1 lets the mix cell fill the space beside the fixed-width dan cell.
        layout.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        SportsBettingOptionView dan = SportsOptionViews.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                toggleDan(view);
            }
        });
        LayoutParams danParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.betting_sports_option_dan_width), LayoutParams.MATCH_PARENT);
        // The negative left margin overlaps the dan cell's border with the mix cell's edge by one
        // stroke width.
        danParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        layout.addView(dan, danParams);

        // The tag is a ToggleOptionPair, not the OptionPair used by MinPassFragment. The cast in
        // bindOptionView depends on this type.
        layout.setTag(new SportsOptionViews.ToggleOptionPair(content, dan));
        return layout;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem, int position) {
        SportsOptionViews.ToggleOptionPair optionPair = (SportsOptionViews.ToggleOptionPair) view.getTag();

        // Only getPlayType is bound, and the whole sales item is passed. Labels use the id of that
        // same play type, so names and options stay on one play type.
        SportsOptionViews.bindMixSingleOption(getActivity(), optionPair.getFirst(), (MixSportsSelection) selection, getCurrentLotteryType(), getPlayType(), salesDataItem, new Func1<Integer, String>() {
            @Override
            public String call(Integer optionId) {
                return getBettingCategory().getOptionName(getPlayType().getId(), optionId);
            }
        });

        bindOptions(optionPair.getSecond(), salesDataItem, position);
    }

    @Override
    protected boolean isSingle() {
        return false;
    }

}
