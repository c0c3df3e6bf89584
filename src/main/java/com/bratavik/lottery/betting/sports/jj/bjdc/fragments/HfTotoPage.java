/*
 * Builds the HfToto option grid as a vertical stack of rows from three populateOptionRow calls,
 * and binds the grid to a sales item through BjdcOptionHelper. Every row callback adds its option
 * views to one shared list. createOptionView stores that list in a MixOptionGroup tag, and
 * bindOptionView reads the tag back, so it must be given a view built here. Clicking an option
 * calls updateSelectionState. getConfirmActivityClass picks the confirm screen from the row-layout
 * switch.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.mix.option.HfTotoMixOptionFragment;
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

public class HfTotoPage extends BjdcDanOptionFragment {

    /**
     * Passed to every populateOptionRow call below; the values 0, 3 and 6 passed before it step by
     * this size.
     */
    private static final int GROUP_SIZE = 3;

    public static HfTotoPage newInstance() {
        HfTotoPage instance = new HfTotoPage();
        return instance;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HfToto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HfToto;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // With the row layout on, the confirm screen is HfTotoRow; otherwise it is
        // HfTotoMixOptionFragment.
        return AppEnvironment.isRowLayoutEnabled() ? HfTotoRow.class
                : HfTotoMixOptionFragment.class;
    }

    @Override
    protected View createOptionView() {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Filled by the row callbacks in the order the rows are added, then handed whole to the
        // MixOptionGroup tag.
        final List<SportsBettingOptionView> options = new ArrayList<SportsBettingOptionView>();

        // Sends option creation back to this fragment's createOption for each option the helper
        // builds.
        Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return HfTotoPage.this.createOption(playType, option);
            }
        };

        Action1<View> clickAction = new Action1<View>() {
            @Override
            public void call(View anchor) {
                HfTotoPage.this.updateSelectionState(anchor);
            }
        };

        // Used for the first row only, which gets no negative margin because no row sits above it
        // to overlap.
        Action2<View, List<SportsBettingOptionView>> addRow = new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View row, List<SportsBettingOptionView> rowOptions) {
                layout.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, optionHeight));
                options.addAll(rowOptions);
            }
        };

        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 0,
                GROUP_SIZE, optionCreator, clickAction, addRow);

        // Following rows overlap the border of the row above
        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 3,
                GROUP_SIZE, optionCreator, clickAction,
                new Action2<View, List<SportsBettingOptionView>>() {
                    @Override
                    public void call(View row, List<SportsBettingOptionView> rowOptions) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                        // Pulling the row up by strokeWidth lays its top border over the previous
                        // row's bottom border, so the edge between rows is one stroke thick.
                        params.setMargins(0, -strokeWidth, 0, 0);
                        layout.addView(row, params);
                        options.addAll(rowOptions);
                    }
                });

        SportsOptionViews.populateOptionRow(getActivity(), getPlayType(), 6,
                GROUP_SIZE, optionCreator, clickAction, new Action2<View, List<SportsBettingOptionView>>() {
                    @Override
                    public void call(View row, List<SportsBettingOptionView> rowOptions) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                        params.setMargins(0, -strokeWidth, 0, 0);
                        layout.addView(row, params);
                        options.addAll(rowOptions);
                    }
                });

        // The second slot is null, so this group carries no extra view; the row layouts put their
        // toggleDan view there instead.
        layout.setTag(new SportsOptionViews.MixOptionGroup(options, null));
        return layout;
    }

    @Override
    protected void bindOptionView(View anchor, SportsBettingSalesDataItem item, int index) {
        SportsOptionViews.MixOptionGroup group = (SportsOptionViews.MixOptionGroup) anchor.getTag();
        // The cast requires the fragment's selection to be a HasDanSportsSelection; any other type
        // throws ClassCastException here.
        HasDanSportsSelection sportsSelection = (HasDanSportsSelection) selection;
        BjdcOptionHelper.bindSelectionRow(sportsSelection, getLotteryType(), getPlayType(), group.getOptions(), item);
    }

}
