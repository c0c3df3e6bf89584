/*
 * Builds each match row of the min-pass page as a horizontal pair: a stretching cell that opens
 * the mix dialog, and a fixed-width dan cell that toggles dan. createOptionContentView stores the
 * two cells in an OptionPair tag, and bindOptionView casts the tag back, so both methods must
 * agree on that type. Binding fills the mix cell from the shared MixSportsSelection across all
 * JczqPlayType values. The dan cell is bound through the inherited bindOptions. The page reports
 * itself as not single.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func2;

public class MinPassFragment extends JczqMixPassBasePage {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.MinPass;
    }

    @Override
    protected View createOptionContentView() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        SportsBettingOptionView content = SportsOptionViews.createMixOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                // The second argument is null, where ScoreBaseFragment passes an array holding
                // only its own play type.
                showMixDialog(view, null);
            }
        });
        // A width of 0 with weight 1 makes the mix cell take all the width left over after the
        // fixed-width dan cell.
        layout.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        SportsBettingOptionView dan = SportsOptionViews.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                toggleDan(view);
            }
        });
        LayoutParams danParams = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.betting_sports_option_dan_width), LayoutParams.MATCH_PARENT);
        // The negative left margin of one stroke width pulls the dan cell over the mix cell's
        // right edge, so the two borders overlap instead of showing side by side.
        danParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        layout.addView(dan, danParams);

        layout.setTag(new SportsOptionViews.OptionPair(content, dan));
        return layout;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem, int position) {
        SportsOptionViews.OptionPair optionPair = (SportsOptionViews.OptionPair) view.getTag();

        // The cast holds only while the inherited selection is a MixSportsSelection. Option labels
        // are looked up in this page's betting category by play type id and option id.
        SportsOptionViews.bindMixOptionGroup(getActivity(), optionPair.getFirst(), (MixSportsSelection) selection, getCurrentLotteryType(), JczqPlayType.values(), salesDataItem.getMatchId(), new Func2<Integer, Integer, String>() {
            @Override
            public String call(Integer playTypeId, Integer optionId) {
                return getBettingCategory().getOptionName(playTypeId, optionId);
            }
        }, null);

        bindOptions(optionPair.getSecond(), salesDataItem, position);
    }

    @Override
    protected boolean isSingle() {
        return false;
    }

}
