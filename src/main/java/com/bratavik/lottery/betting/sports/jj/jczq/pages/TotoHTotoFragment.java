/*
 * Sales page showing Toto and HToto odds for each match as two stacked rows, with a narrow mix
 * cell on the right, all bound to one shared selection. createOptionView builds the rows through
 * JczqOptionLayouts.buildMixOptions callbacks and gathers them in an array. It stores them with
 * the mix cell in an RfRowViews tag. bindOptionView reads that tag to bind the odds of each play
 * type and the mini mix view. A tap on an odds cell updates the selection state and then refreshes
 * the options. The confirm screen is SingleFragment when fewer selections are allowed, and
 * otherwise depends on the build.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.mixoption.JczqMixOption;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TotoHTotoFragment extends JczqMixSelectBasePage {

    public static TotoHTotoFragment newInstance() {
        return new TotoHTotoFragment();
    }


    @Override
    protected ISportsBettingCategory getBettingCategory() {
        // This page reports the MinPass category, the same one MinPassFragment uses, even though
        // its rows show Toto and HToto.
        return JczqBettingCategory.MinPass;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // The fewer-selections check runs first, so SingleFragment is chosen in both builds
        // whenever it passes. Only otherwise does the build flag pick MinPassFragment or
        // JczqMixOption.
        if (allowsFewerSelections()) {
            return SingleFragment.class;
        } else if (AppEnvironment.isAlternateBuild()) {
            return MinPassFragment.class;
        } else {
            return JczqMixOption.class;
        }
    }

    @Override
    protected View createOptionView() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        final LinearLayout left = new LinearLayout(getActivity());
        left.setOrientation(LinearLayout.VERTICAL);
        // The left column holds both play type rows and takes all the width left after the mini
        // mix cell.
        layout.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView rf = SportsOptionViews.createMixMiniView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showMixDialog(view, null);
            }
        });

        // A final array lets the anonymous row callbacks hand their views back. Slot 0 holds the
        // Toto row and slot 1 the HToto row. Both slots are read into the tag at the end of this
        // method, so they are filled only if buildMixOptions calls the row callback before it
        // returns.
        final JczqOptionLayouts.RowViews[] rowViews = new JczqOptionLayouts.RowViews[2];

        JczqOptionLayouts.buildMixOptions(getActivity(), JczqPlayType.Toto, new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption sportsOption) {
                return createMixOption(playType, sportsOption);
            }
        }, null, new Action1<View>() {
            @Override
            public void call(View clickedView) {
                // The selection state is updated before the refresh, so the redrawn options show
                // the tap just made.
                updateSelectionState(clickedView);
                refreshOptions();
            }
        }, new Action2<View, JczqOptionLayouts.RowViews>() {
            @Override
            public void call(View rowView, JczqOptionLayouts.RowViews builtRowViews) {
                rowViews[0] = builtRowViews;
                // 加入最上面，不需要margin
                left.addView(rowView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, optionHeight));
            }
        });

        JczqOptionLayouts.buildMixOptions(getActivity(), JczqPlayType.HToto, new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption sportsOption) {
                return createMixOption(playType, sportsOption);
            }
        }, null, new Action1<View>() {
            @Override
            public void call(View clickedView) {
                // Same order as in the Toto row: the state is updated first, then the options are
                // refreshed.
                updateSelectionState(clickedView);
                refreshOptions();
            }
        }, new Action2<View, JczqOptionLayouts.RowViews>() {
            @Override
            public void call(View rowView, JczqOptionLayouts.RowViews builtRowViews) {
                rowViews[1] = builtRowViews;
                LayoutParams m = new LayoutParams(LayoutParams.MATCH_PARENT, optionHeight);
                // The negative top margin pulls the HToto row up by one stroke width, so its top
                // border overlaps the Toto row's bottom border.
                m.setMargins(0, -strokeWidth, 0, 0);
                left.addView(rowView, m);
            }
        });

        // The mix cell is miniMixWidth wide and spans the height of both rows. Its negative left
        // margin overlaps the left column's border.
        LayoutParams params = new LayoutParams(miniMixWidth, LayoutParams.MATCH_PARENT);
        params.setMargins(-strokeWidth, 0, 0, 0);
        layout.addView(rf, params);
        // Constructor order matters: bindOptionView binds Toto to getLeft and HToto to getRight,
        // so slots 0 and 1 must stay in that order. The last two slots are null.
        layout.setTag(new JczqOptionLayouts.RfRowViews(rowViews[0], rowViews[1], rf, null, null));
        return layout;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem, int position) {
        JczqOptionLayouts.RfRowViews rowViews = (JczqOptionLayouts.RfRowViews) view.getTag();
        // Each play type's odds are bound into its own row from the same sales item. The value of
        // supportsSingle is passed in, and it is true on this page.
        JczqOptionLayouts.bindOdds(getActivity(), supportsSingle(), selection, getLotteryType(), JczqPlayType.Toto, rowViews.getLeft(), salesDataItem);
        JczqOptionLayouts.bindOdds(getActivity(), supportsSingle(), selection, getLotteryType(), JczqPlayType.HToto, rowViews.getRight(), salesDataItem);
        // The mini mix cell shows the mix state for this match, found by match id in the shared
        // selection.
        SportsOptionViews.bindMixMiniView(getActivity(), rowViews.getRf(), (MixSportsSelection) selection, getLotteryType(), salesDataItem.getMatchId());
    }

    @Override
    protected boolean supportsSingle() {
        return true;
    }
}
