/*
 * Builds the option block for the TwoOne category on the dan-capable pass page: one horizontal row
 * with a win option, a lose option and a dan toggle at the right end. createOptionContentView
 * builds the views once and tags the layout with a WdlViews holder. bindOptionView reads the
 * holder back, binds odds through bindTotoOdds and then binds option state on the lose view.
 * Option clicks go to updateDanStatus and dan clicks to toggleDan.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TwoOneDanPanel extends JczqMixPassBasePage {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.TwoOne;
    }

    @Override
    protected View createOptionContentView() {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // Slot 0 holds the win option and slot 1 the lose option, both handed over by the
        // buildWinLoseOptions callback; the tag at the end reads them, so that callback must have
        // run by then.
        final SportsBettingOptionView[] options = new SportsBettingOptionView[2];
        // Width 0 with weight 1 gives the win/lose group all the width the fixed-width dan view
        // leaves. In a 360 px row with a 60 px dan view and a 1 px stroke, the dan view's −1
        // margin makes it take 59 px, leaving 301 px for the group.
        layout.addView(
                JczqOptionLayouts.buildWinLoseOptions(getActivity(),
                        new Action1<View>() {

                            @Override
                            public void call(View view) {
                                updateDanStatus(view);
                            }

                        }, new Action2<SportsBettingOptionView, SportsBettingOptionView>() {
                            @Override
                            public void call(SportsBettingOptionView winOption, SportsBettingOptionView loseOption) {
                                options[0] = winOption;
                                options[1] = loseOption;
                            }
                        }), new LinearLayout.LayoutParams(0, OPTION_HEIGHT, 1));
        final SportsBettingOptionView danView = SportsOptionViews.createDanOptionView(
                getActivity(), new Action1<View>() {
                    @Override
                    public void call(View view) {
                        toggleDan(view);
                    }
                });

        LinearLayout.LayoutParams danViewLayoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(
                        R.dimen.betting_sports_option_dan_width), OPTION_HEIGHT);
        // The negative left margin lays the dan view's left border over the win/lose group's right
        // border so the shared edge shows a single line.
        danViewLayoutParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        layout.addView(danView, danViewLayoutParams);

        layout.setTag(new JczqOptionLayouts.WdlViews(options[0], options[1], danView));
        return layout;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem, int position) {
        JczqOptionLayouts.WdlViews viewHolder = (JczqOptionLayouts.WdlViews) view.getTag();
        // bindTotoOdds receives createMixOption to build each option's MixOption and uses
        // getCurrentLotteryType(), as the other pass page does; only the lose view is then passed
        // to bindOptions for this position.
        JczqOptionLayouts.bindTotoOdds(selection, getCurrentLotteryType(),
                (JczqOptionLayouts.WdlViews) view.getTag(), salesDataItem,
                new Func2<ISportsPlayType, ISportsOption, MixOption>() {
                    @Override
                    public MixOption call(ISportsPlayType playType, ISportsOption option) {
                        return createMixOption(playType, option);
                    }
                });
        bindOptions(viewHolder.getLose(), salesDataItem, position);
    }

    @Override
    protected boolean isSingle() {
        return false;
    }

}
