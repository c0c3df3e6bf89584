/*
 * Shows the Bjdc Goals play as a list bound to a HasDanSportsSelection. createOptionView builds
 * each row container once: two stacked rows of four option views, whose views are collected into a
 * MixOptionGroup stored as the container's tag. bindOptionView reads that tag back for each match
 * and lets BjdcOptionHelper bind the match and the current selection onto those views. Tapping an
 * option calls updateSelectionState. The confirm page class depends on which app build is running.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.bjdc.mix.option.GoalsMixOptionFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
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
import rx.functions.Action2;
import rx.functions.Func2;

public class BjdcGoalsDanFragment extends BjdcDanOptionFragment {

    public static BjdcGoalsDanFragment newInstance() {
        return new BjdcGoalsDanFragment();
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Goals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Goals;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Alternate app builds confirm with BjdcGoalsOptionFragment; every other build uses
        // GoalsMixOptionFragment.
        return AppEnvironment.isAlternateApp() ? BjdcGoalsOptionFragment.class : GoalsMixOptionFragment.class;
    }

    @Override
    protected View createOptionView() {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Filled by the two row callbacks below, so it holds the top row's views followed by the
        // bottom row's.
        final List<SportsBettingOptionView> options = new ArrayList<>();

        // Adapts this fragment's createOption to the Func2 form that the row builder takes.
        Func2<ISportsPlayType, ISportsOption, Option> optionSupplier = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType sportsPlayType, ISportsOption sportsOption) {
                return createOption(sportsPlayType, sportsOption);
            }
        };
        Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View v) {
                updateSelectionState(v);
            }
        };
        // The second call passes 4 where this one passes 0, so the two rows take successive groups
        // of four options of the play type.
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 0, 4, optionSupplier, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View row, List<SportsBettingOptionView> gameOptions) {
                // Each row fills the width and is optionHeight tall.
                layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
                options.addAll(gameOptions);
            }
        });
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 4, 4, optionSupplier, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View row, List<SportsBettingOptionView> gameOptions) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                // The negative top margin of one stroke width pulls the lower row up, so that its
                // top border lies on the upper row's bottom border instead of beside it.
                lp.setMargins(0, -strokeWidth, 0, 0);

                layout.addView(row, lp);

                options.addAll(gameOptions);
            }
        });

        // The second argument is null here; BjdcGoalsOptionFragment passes its extra option view
        // in that place.
        layout.setTag(new SportsOptionViews.MixOptionGroup(options, null));

        return layout;
    }

    @Override
    protected void bindOptionView(View optionContainer, final SportsBettingSalesDataItem matchItem, int position) {
        // This cast holds only for containers made by createOptionView, which set this tag.
        SportsOptionViews.MixOptionGroup optionGroup = (SportsOptionViews.MixOptionGroup) optionContainer.getTag();
        // getLotteryType() supplies the Bjdc lottery type.
        BjdcOptionHelper.bindSelectionRow((HasDanSportsSelection) selection, getLotteryType(), getPlayType(), optionGroup.getOptions(), matchItem);
    }
}
