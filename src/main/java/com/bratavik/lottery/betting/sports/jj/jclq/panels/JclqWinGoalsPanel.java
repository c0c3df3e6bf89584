/*
 * Builds one match option view per row for the basketball WinGoals pass panel; tapping it calls
 * showPlayTypeDialog. createOptionView tags the view with an OptionPair whose second part is null.
 * bindOptionView binds the first part to the match's options across all JclqPlayType values. The
 * confirm screen is JclqDanWinGoals in dan mode and WinGoalsCategory otherwise.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.category.WinGoalsCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews.OptionPair;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 篮球进球过关面板
 */

public class JclqWinGoalsPanel extends JclqMixFragmentBase {
    public static JclqWinGoalsPanel create() {
        JclqWinGoalsPanel panel = new JclqWinGoalsPanel();
        return panel;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.WinGoals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinGoals;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Read on each call, as in the mixed-pass panel, so the mode at that moment picks the
        // confirm class.
        return AppEnvironment.isDanMode() ? JclqDanWinGoals.class : WinGoalsCategory.class;
    }

    @Override
    protected View createOptionView() {

        final SportsBettingOptionView anchorView = SportsOptionViews.createMatchOptionView(
                getActivity(),
                new Action1<View>() {
                    @Override
                    public void call(View view) {
                        showPlayTypeDialog(view);
                    }
                });
        // Full width and optionHeight tall; these params are RelativeLayout ones, unlike the
        // LinearLayout children built by the other panels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                optionHeight);
        anchorView.setLayoutParams(params);
        // The tag's first part is the view itself, so the view bindOptionView binds through
        // tag.getFirst() is this same anchor.
        anchorView.setTag(new OptionPair(anchorView, null));

        return anchorView;
    }

    @Override
    protected void bindOptionView(View anchorView, SportsBettingSalesDataItem salesData, int position) {
        final OptionPair tag = (OptionPair) anchorView.getTag();
        // Binds with a null final argument, where the single mixed panel passes the HWinLose and
        // BigSmall ids.
        SportsOptionViews.bindMixOptionGroup(
                getActivity(),
                tag.getFirst(),
                (MixSportsSelection) selection,
                getLotteryType(),
                JclqPlayType.values(),
                salesData.getMatchId(),
                new Func2<Integer, Integer, String>() {
                    @Override
                    public String call(Integer playTypeId, Integer oddsValue) {
                        // Labels come from the WinGoals category for whatever play type id the
                        // group asks about.
                        return getBettingCategory().getOptionName(playTypeId, oddsValue);
                    }
                },
                null);
    }
}
