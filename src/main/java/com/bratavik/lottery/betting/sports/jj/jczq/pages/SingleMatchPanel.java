/*
 * Builds and binds the per-match option block for the single-match category: a vertical stack of a
 * Toto row, an HToto row and a match option view that opens the mix dialog. createOptionView
 * creates these views once and stores their holders in the layout's tag. bindOptionView reads that
 * tag back for each sales item, hides the rows whose play type has no odds and rebinds the visible
 * ones. It also resets top margins so stacked views overlap by one stroke only when something is
 * shown above them. Option clicks go to updateSelectionState, and the confirm screen is always
 * SingleFragment.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public class SingleMatchPanel extends JczqMixSelectBasePage {

    public static SingleMatchPanel newInstance() {
        return new SingleMatchPanel();
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Single;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        return SingleFragment.class;
    }

    /**
     * Both rows share one mixFunc and one clickAction, so every option built in either row gets
     * its MixOption from createMixOption and reports clicks through updateSelectionState.
     */
    @Override
    protected View createOptionView() {
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Slot 0 receives the Toto holder and slot 1 the HToto holder from the build callbacks;
        // the tag at the end is built from these slots, so both callbacks must have run before
        // that point or the holder gets nulls.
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
                // The negative top margin pulls the HToto row up by strokeWidth so its top border
                // lies on the Toto row's bottom border instead of doubling it; bindOptionView
                // resets this to 0 whenever the Toto row is hidden.
                rowParams.setMargins(0, -strokeWidth, 0, 0);
                layout.addView(row, rowParams);
            }
        });

        // Unlike the rows, this bottom view does not toggle a selection on click; it opens the mix
        // dialog for itself.
        final SportsBettingOptionView danView = SportsOptionViews.createMatchOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showMixDialog(view, null);
            }
        });
        LinearLayout.LayoutParams danViewLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);
        // Same one-stroke overlap as the HToto row; bindOptionView recomputes this margin per item
        // from which rows are visible.
        danViewLayoutParams.setMargins(0, -strokeWidth, 0, 0);
        layout.addView(danView, danViewLayoutParams);

        // The holder lets bindOptionView find the rows and the bottom view again through getTag;
        // no view is supplied for the positions passed as null.
        layout.setTag(new JczqOptionLayouts.RfRowViews(rows[0], rows[1], null, danView, null));
        return layout;
    }

    /**
     * Expects a view made by createOptionView, since the tag is cast to RfRowViews without a
     * check.
     */
    @Override
    protected void bindOptionView(final View view, SportsBettingSalesDataItem salesDataItem,
                                  int position) {
        JczqOptionLayouts.RfRowViews viewHolder = (JczqOptionLayouts.RfRowViews) view.getTag();
        // non-zero once a row is shown above the mix option view
        int margin = 0;

        // The Toto row is shown only if at least one odds entry carries the Toto play type id. For
        // example, an item whose odds list holds only an HToto entry hides the Toto row, gives the
        // HToto row a top margin of 0, shows it, sets margin to 1, and the mix option view then
        // gets a top margin of -strokeWidth.
        if (!salesDataItem.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JczqPlayType.Toto.getId();
            }
        })) {
            // With the Toto row gone the HToto row is the first visible row, so its overlap margin
            // is cleared; a hidden row is not rebound and keeps its old contents until it is shown
            // and bound again.
            viewHolder.getLeft().getRow().setVisibility(View.GONE);
            ((LinearLayout.LayoutParams) viewHolder.getRight().getRow().getLayoutParams()).setMargins(0, 0, 0, 0);
        } else {
            viewHolder.getLeft().getRow().setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) viewHolder.getRight().getRow().getLayoutParams()).setMargins(0, -strokeWidth, 0, 0);
            margin = 1;
            JczqOptionLayouts.bindOdds(getActivity(), selection, getLotteryType(), JczqPlayType.Toto, viewHolder.getLeft(), salesDataItem);
        }
        // Hiding the HToto row leaves margin untouched, so when neither play type has odds margin
        // stays 0 and the mix option view sits flush at the top.
        if (!salesDataItem.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JczqPlayType.HToto.getId();
            }
        })) {
            viewHolder.getRight().getRow().setVisibility(View.GONE);
        } else {
            viewHolder.getRight().getRow().setVisibility(View.VISIBLE);
            margin = 1;
            JczqOptionLayouts.bindOdds(getActivity(), selection, getLotteryType(), JczqPlayType.HToto, viewHolder.getRight(), salesDataItem);
        }
        // Binds the match-level mix option group across all JczqPlayType values for this match,
        // labelling each (playType, option) pair through getBettingCategory(), which is the Single
        // category here.
        SportsOptionViews.bindMixOptionGroup(getActivity(), viewHolder.getOption2(), (MixSportsSelection) selection, getLotteryType(), JczqPlayType.values(), salesDataItem.getMatchId(), new Func2<Integer, Integer, String>() {

            @Override
            public String call(Integer playType, Integer option) {
                return getBettingCategory().getOptionName(playType, option);
            }

        }, new int[]{JczqPlayType.Toto.getId(), JczqPlayType.HToto.getId()});
        ((LinearLayout.LayoutParams) viewHolder.getOption2().getLayoutParams()).setMargins(0, (margin == 0 ? 0 : -strokeWidth), 0, 0);
        // Setting the same params object again makes the view request a new layout so the changed
        // margin takes effect; editing the params alone does not trigger that.
        viewHolder.getOption2().setLayoutParams(viewHolder.getOption2().getLayoutParams());
    }

    @Override
    protected boolean supportsSingle() {
        return false;
    }
}
