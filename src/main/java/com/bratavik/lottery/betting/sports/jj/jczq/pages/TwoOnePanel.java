/*
 * Builds the TwoOne-category selection page's option block: a single win/lose row from
 * buildWinLoseOptions, with no dan view. createOptionView tags the row with a WdlViews holder, and
 * bindOptionView reads it back and binds odds through bindTotoOdds for each sales item. Option
 * clicks go to updateSelectionState. The confirm page is TwoOneDanPanel when dan is enabled and
 * JczqTwoOneOption otherwise.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.mixoption.JczqTwoOneOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TwoOnePanel extends JczqMixSelectBasePage {

    public static TwoOnePanel newInstance() {
        return new TwoOnePanel();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.TwoOne;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        if (AppEnvironment.isDanEnabled()) {
            return TwoOneDanPanel.class;
        } else {
            return JczqTwoOneOption.class;
        }
    }

    @Override
    protected View createOptionView() {
        // Slot 0 receives the win option and slot 1 the lose option from the build callback; the
        // tag below reads them, so the callback must have run before then.
        final SportsBettingOptionView[] options = new SportsBettingOptionView[2];
        final View optionView = JczqOptionLayouts.buildWinLoseOptions(getActivity(),
                new Action1<View>() {
                    @Override
                    public void call(View view) {
                        updateSelectionState(view);
                    }
                }, new Action2<SportsBettingOptionView, SportsBettingOptionView>() {
                    @Override
                    public void call(SportsBettingOptionView winOption, SportsBettingOptionView loseOption) {
                        options[0] = winOption;
                        options[1] = loseOption;
                    }
                });
        // Fixes the row to the full width and to optionHeight tall.
        optionView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
        // The third slot is null because this page has no dan view.
        optionView.setTag(new JczqOptionLayouts.WdlViews(options[0], options[1], null));
        return optionView;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem,
                                  int position) {
        // createMixOption is passed so bindTotoOdds can build a MixOption for each option; this
        // page uses getLotteryType(), while the pass pages use getCurrentLotteryType().
        JczqOptionLayouts.bindTotoOdds(selection, getLotteryType(),
                (JczqOptionLayouts.WdlViews) view.getTag(), salesDataItem,
                new Func2<ISportsPlayType, ISportsOption, MixOption>() {
                    @Override
                    public MixOption call(ISportsPlayType playType, ISportsOption option) {
                        return createMixOption(playType, option);
                    }
                });
    }

    @Override
    protected boolean supportsSingle() {
        return false;
    }
}
