/*
 * Selection tab for Goals bets, built on JczqMixSelectBasePage so that every pick is stored as a
 * mix option in a MixSportsSelection. createOptionView builds one stacked grid per list row and
 * keeps that grid's option views in a MixOptionGroup tag. bindOptionView reads the tag back to
 * bind those views to a match, and clicks go to updateSelectionState. Single-match betting is
 * switched off.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.mixoption.JczqGoalsOption2;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func2;

public class JczqGoalsSelectPage extends JczqMixSelectBasePage{
    /**
     * Options per grid row; the two populateOptionRow calls pass 0 and SPLIT_ROW as their starting
     * positions.
     */
    private static final int SPLIT_ROW = 4;
    public static JczqGoalsSelectPage newInstance() {
        return new JczqGoalsSelectPage();
    }
    /**
     * Overrides the Mix play type of the base class, so showPlayTypeDialog and the option rows use
     * Goals only.
     */
    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Goals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Goals;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // usesBasicPassPages picks the confirm page: JczqGoalsPassPage when it is true,
        // JczqGoalsOption2 otherwise.
        if (AppEnvironment.usesBasicPassPages()) {
            return JczqGoalsPassPage.class;
        } else {
        return JczqGoalsOption2.class;
    }
    }

    @Override
    protected View createOptionView() {
        // Vertical container for the rows; its tag later holds every option view in the order the
        // views were added.
        final LinearLayout start = new LinearLayout(getActivity());
        start.setOrientation(LinearLayout.VERTICAL);

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        // Options are built as mix options, so they go into the same MixSportsSelection the parent
        // casts selection to.
        final Func2<ISportsPlayType, ISportsOption, Option> optionFunc = (playType, option) -> createMixOption(playType, option);
        final Action1<View> clickAction = this ::updateSelectionState;
        // First row at full width (-1 is MATCH_PARENT) and the page's optionHeight. Each row's
        // option views are appended to optionViews so that binding can reach them through the tag.
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 0, SPLIT_ROW,
                optionFunc, clickAction, (view, options) -> {
                    start.addView(view, new LinearLayout.LayoutParams(-1, optionHeight));
                    optionViews.addAll(options);
                });
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), SPLIT_ROW, SPLIT_ROW,
                optionFunc, clickAction, (view, options) -> {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, optionHeight);
                    // The negative top margin pulls the second row up by strokeWidth, so its top
                    // border overlaps the first row's bottom border.
                    layoutParams.setMargins(0, -strokeWidth, 0, 0);
                    start.addView(view, layoutParams);
                    optionViews.addAll(options);
                });
        start.setTag(new SportsOptionViews.MixOptionGroup(optionViews, null));
        return start;
    }

    @Override
    protected void bindOptionView(View convertView, SportsBettingSalesDataItem item, int cIdx) {
        SportsOptionViews.MixOptionGroup group = (SportsOptionViews.MixOptionGroup)convertView.getTag();
        SportsOptionViews.bindOptionRow(selection, getLotteryType(), getPlayType(), group.getOptions(), item);
    }

    @Override
    protected boolean supportsSingle() {
        return false;
    }
}
