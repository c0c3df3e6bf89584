/*
 * Builds the Toto-category selection page's option block: a vertical Toto row with an HToto row
 * under it, both always visible. createOptionView builds the rows once and tags the layout with a
 * PairRowViews holder. bindOptionView reads the holder back and binds odds for both rows on each
 * sales item, with option clicks going to updateSelectionState. getConfirmActivityClass picks
 * which confirm page follows from the current selection rules and the dan setting.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.mixoption.JczqTotoOption2;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TotoPanel extends JczqMixSelectBasePage {

    public static TotoPanel newInstance() {
        return new TotoPanel();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }

    /**
     * The checks run in order, so allowsFewerSelections() wins over the dan setting; only when it
     * is false does AppEnvironment.isDanEnabled() choose between TotoDanPanel and JczqTotoOption2.
     */
    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        if (allowsFewerSelections()) {
            return SingleFragment.class;
        } else if (AppEnvironment.isDanEnabled()) {
            return TotoDanPanel.class;
        } else {
            return JczqTotoOption2.class;
        }
    }

    /**
     * Both rows share mixFunc and clickAction, so every option gets its MixOption from
     * createMixOption and reports clicks through updateSelectionState.
     */
    @Override
    protected View createOptionView() {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Slot 0 receives the Toto holder and slot 1 the HToto holder from the build callbacks;
        // the tag below is built from them, so both callbacks must have run by then.
        final JczqOptionLayouts.RowViews[] rows = new JczqOptionLayouts.RowViews[2];

        final Func2<ISportsPlayType, ISportsOption, MixOption> mixFunc = new Func2<ISportsPlayType, ISportsOption, MixOption>() {

            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createMixOption(playType, option);
            }

        };

        final Action1<View> clickAction = new Action1<View>() {

            @Override
            public void call(View view) {
                updateSelectionState(view);
            }

        };

        JczqOptionLayouts.buildMixOptions(getActivity(), JczqPlayType.Toto, mixFunc, null, clickAction, new Action2<View, JczqOptionLayouts.RowViews>() {
            @Override
            public void call(View row, JczqOptionLayouts.RowViews viewHolder) {
                rows[0] = viewHolder;
                layout
                        .addView(row, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                optionHeight));
            }
        });

        JczqOptionLayouts.buildMixOptions(getActivity(), JczqPlayType.HToto, mixFunc, null, clickAction, new Action2<View, JczqOptionLayouts.RowViews>() {
            @Override
            public void call(View row, JczqOptionLayouts.RowViews viewHolder) {
                rows[1] = viewHolder;
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
                // Overlaps the Toto row by one stroke; since neither row is ever hidden on this
                // page, the margin is set once here and bindOptionView does not adjust it.
                rowParams.setMargins(0, -strokeWidth, 0, 0);
                layout.addView(row, rowParams);
            }
        });

        // This page has no dan view, so the holder's third slot is null; bindOptionView reads only
        // the two row holders.
        layout.setTag(new JczqOptionLayouts.PairRowViews(rows[0], rows[1], null));
        return layout;
    }

    @Override
    protected void bindOptionView(View view, SportsBettingSalesDataItem salesDataItem,
                                  int position) {
        JczqOptionLayouts.PairRowViews viewHolder = (JczqOptionLayouts.PairRowViews) view.getTag();
        // This overload takes the odds-visibility flag, and supportsSingle() is true for this page.
        JczqOptionLayouts.bindOdds(getActivity(), supportsSingle(), selection, getLotteryType(), JczqPlayType.Toto, viewHolder.getLeft(), salesDataItem);
        JczqOptionLayouts.bindOdds(getActivity(), supportsSingle(), selection, getLotteryType(), JczqPlayType.HToto, viewHolder.getRight(), salesDataItem);
    }

    @Override
    protected boolean supportsSingle() {
        return true;
    }
}
