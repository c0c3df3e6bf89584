/*
 * Selection tab for HfToto bets that stores each pick as a mix option through
 * JczqMixSelectBasePage. createOptionView stacks three rows of option views into one container and
 * tags it with a MixOptionGroup of all those views. bindOptionView later takes the views from that
 * tag and binds them to each match against the shared selection. Clicks on any option go to
 * updateSelectionState, and single-match betting is switched off.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.mixoption.JczqHfTotoOption2;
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

public class JczqHfTotoSelectPage extends JczqMixSelectBasePage {
    /**
     * Options per row; the three populateOptionRow calls pass starting positions 0, SPLIT_ROW and
     * 2*SPLIT_ROW, that is 0, 3 and 6.
     */
    private static final int SPLIT_ROW = 3;
    public static JczqHfTotoSelectPage newInstance() {
        return new JczqHfTotoSelectPage();
    }
    @Override
    protected ISportsPlayType getPlayType() {
        // Replaces the base class's Mix play type, so the rows and showPlayTypeDialog cover HfToto
        // only.
        return JczqPlayType.HfToto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.HfToto;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // usesBasicPassPages picks the confirm page: JczqHfTotoPassPage when it is true,
        // JczqHfTotoOption2 otherwise.
        if (AppEnvironment.usesBasicPassPages()) {
            return JczqHfTotoPassPage.class;
        } else {
        return JczqHfTotoOption2.class;
    }
    }

    @Override
    protected View createOptionView() {
        // Vertical container whose tag ends up listing the option views of all three rows, in
        // order.
        final LinearLayout start = new LinearLayout(getActivity());
        start.setOrientation(LinearLayout.VERTICAL);

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        final Func2<ISportsPlayType, ISportsOption, Option> optionFunc = (playType, option) -> createMixOption(playType, option);
        final Action1<View> clickAction = this ::updateSelectionState;
        // First row at full width (-1 is MATCH_PARENT) and optionHeight, with no margin; its views
        // are collected before those of later rows.
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 0, SPLIT_ROW,
                optionFunc, clickAction, (view, options) -> {
                    start.addView(view, new LinearLayout.LayoutParams(-1, optionHeight));
                    optionViews.addAll(options);
                });
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), SPLIT_ROW, SPLIT_ROW,
                optionFunc, clickAction, (view, options) -> {
                    // Rows two and three are pulled up by strokeWidth so that the borders of
                    // neighbouring rows overlap.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, optionHeight);
                    layoutParams.setMargins(0, -strokeWidth, 0, 0);
                    start.addView(view, layoutParams);
                    optionViews.addAll(options);
                });
        // Third row, starting at 2*SPLIT_ROW, built the same way as the second.
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 2*SPLIT_ROW, SPLIT_ROW,
                optionFunc, clickAction, (view, options) -> {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, optionHeight);
                    layoutParams.setMargins(0, -strokeWidth, 0, 0);
                    start.addView(view, layoutParams);
                    optionViews.addAll(options);
                });
        start.setTag(new SportsOptionViews.MixOptionGroup(optionViews, null));
        return start;
    }

    @Override
    protected void bindOptionView(View convertView, SportsBettingSalesDataItem item, int cIdx) {
        // Depends on the MixOptionGroup tag from createOptionView, so convertView must be a view
        // that method created.
        SportsOptionViews.MixOptionGroup group = (SportsOptionViews.MixOptionGroup)convertView.getTag();
        SportsOptionViews.bindOptionRow(selection, getLotteryType(), getPlayType(), group.getOptions(), item);
    }

    @Override
    protected boolean supportsSingle() {
        return false;
    }
}
