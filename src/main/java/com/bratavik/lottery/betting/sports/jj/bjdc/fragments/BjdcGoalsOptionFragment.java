/*
 * Builds the confirm-page row for the Bjdc Goals play. The row has eight option views in two rows
 * of four, plus one extra view from createDanOptionView that sits at the right and spans both
 * rows. createOptionContentView lays these out in a RelativeLayout and stores them as a
 * MixOptionGroup tag. bindOptionView binds the match and the HasDanSportsSelection onto the eight
 * options, then passes the extra view to bindOptions. Taps on the eight options call
 * updateDanStatus; taps on the extra view call toggleDan.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class BjdcGoalsOptionFragment extends BjdcOptionFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Goals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Goals;
    }

    @Override
    protected View createOptionContentView() {
        final RelativeLayout layout = new RelativeLayout(getActivity());
        final List<SportsBettingOptionView> options = new ArrayList<>();
        Func2<ISportsPlayType, ISportsOption, Option> optionSupplier = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType sportsPlayType, ISportsOption sportsOption) {
                return createOption(sportsPlayType, sportsOption);
            }
        };
        Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View v) {
                updateDanStatus(v);
            }
        };
        Action1<View> danClickListener = new Action1<View>() {
            @Override
            public void call(View v) {
                toggleDan(v);
            }
        };
        // The view is added first and given a fixed id, because both option rows are placed
        // LEFT_OF that id.
        SportsBettingOptionView danView = SportsOptionViews.createDanOptionView(getActivity(), danClickListener);
        danView.setId(JjBettingResources.Id.betting_sports_option_view_dan);
        // The height is two option rows less one stroke width, matching two rows whose borders
        // overlap by one stroke. For example, with OPTION_HEIGHT 60 and OPTION_STROKE_WIDTH 2, the
        // rows span 0–60 and 58–118, and this view is 118 tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(JjBettingResources.Dimens.betting_sports_option_dan_width), OPTION_HEIGHT * 2 - OPTION_STROKE_WIDTH);
        // The negative left margin widens the space LEFT_OF leaves to the rows by one stroke, so
        // their right borders overlap this view's left border.
        params.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(danView, params);

        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 0, 4, optionSupplier, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View play, List<SportsBettingOptionView> gameOptions) {
                options.addAll(gameOptions);
                // The bottom row's BELOW rule refers to this id.
                play.setId(JjBettingResources.Id.betting_sports_bjdc_options_goals_top_half_view);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OPTION_HEIGHT);
                params.addRule(RelativeLayout.LEFT_OF, JjBettingResources.Id.betting_sports_option_view_dan);
                layout.addView(play, params);
            }
        });
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 4, 4, optionSupplier, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View play, List<SportsBettingOptionView> gameOptions) {
                options.addAll(gameOptions);
                play.setId(JjBettingResources.Id.betting_sports_bjdc_options_goals_bottom_half_view);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OPTION_HEIGHT);
                // The bottom row is pulled up one stroke so that the two rows share a single
                // border line.
                params.setMargins(0, -OPTION_STROKE_WIDTH, 0, 0);
                params.addRule(RelativeLayout.LEFT_OF, JjBettingResources.Id.betting_sports_option_view_dan);
                params.addRule(RelativeLayout.BELOW, JjBettingResources.Id.betting_sports_bjdc_options_goals_top_half_view);
                layout.addView(play, params);
            }
        });
        // The options are kept in the order the rows added them, top row first, together with the
        // extra view, for bindOptionView.
        layout.setTag(new SportsOptionViews.MixOptionGroup(options, danView));
        return layout;
    }

    @Override
    protected void bindOptionView(View optionContainer, final SportsBettingSalesDataItem matchItem, int position) {
        // This cast holds only for containers made by createOptionContentView.
        SportsOptionViews.MixOptionGroup optionGroup = (SportsOptionViews.MixOptionGroup) optionContainer.getTag();
        // Binds the match and the current selection onto the eight option views.
        BjdcOptionHelper.bindSelectionRow((HasDanSportsSelection) selection, getCurrentLotteryType(), getPlayType(), optionGroup.getOptions(), matchItem);
        // The extra view is bound separately, through the base class's bindOptions.
        this.bindOptions(optionGroup.getOptionView(), matchItem, position);
    }

}
