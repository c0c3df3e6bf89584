/*
 * Builds and binds one row per match for the basketball mixed-pass panel: three stacked
 * probability rows for WinLose, HWinLose and BigSmall, then a match option view that opens a
 * WinGoals dialog. createOptionView lays these out once and tags the column with a
 * SelectionTripleWithOption holding the four parts. For each match, bindOptionView reads that tag
 * and shows only the parts whose play type appears in the match's odds list. Top margins of minus
 * strokeWidth make neighbouring borders overlap. bindOptionView resets them so the first visible
 * part after WinLose starts flush. The confirm screen depends on AppEnvironment.isDanMode.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.category.MinPassCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews.SelectionTripleWithOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 篮球混合过关面板  混投
 */

public class JclqMixedPassPanel extends JclqMixFragmentBase {

    public static JclqMixedPassPanel create() {
        JclqMixedPassPanel panel = new JclqMixedPassPanel();
        return panel;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.MinPass;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // In dan mode confirmation goes to JclqMinPassFragment, otherwise to MinPassCategory. The
        // flag is read on each call, so the mode at that moment decides.
        return AppEnvironment.isDanMode() ? JclqMinPassFragment.class : MinPassCategory.class;
    }

    @Override
    protected View createOptionView() {
        final LinearLayout optionsLayout = new LinearLayout(getActivity());

        optionsLayout.setOrientation(LinearLayout.VERTICAL);

        // The bindOption callbacks below fill these slots. The tag built at the end reads them
        // after all three bindOption calls, so it relies on each callback having stored its row by
        // then.
        final ProbabilityItemViews[] rowViews = new ProbabilityItemViews[3];

        // Shared by the three rows, so every chosen option becomes a MixOption through this
        // panel's toMixOption.
        final Func2<ISportsPlayType, ISportsOption, MixOption> mixOptionConverter = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return toMixOption(playType, option);
            }
        };

        // Shared click handler: every option in the three rows reports the clicked view to
        // updateSelectionState.
        final Action1<View> onOptionViewClick = new Action1<View>() {
            @Override
            public void call(View view) {
                updateSelectionState(view);
            }
        };


        JclqOptionViews.bindOption(
                getActivity()
                , JclqPlayType.WinLose
                , mixOptionConverter
                , null
                , onOptionViewClick
                , new Action2<View, ProbabilityItemViews>() {
                    @Override
                    public void call(View view, ProbabilityItemViews itemViews) {
                        // Slot 0 is the WinLose row. As the first child of the column it gets no
                        // negative margin.
                        rowViews[0] = itemViews;
                        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                        optionsLayout.addView(view, firstParams);
                    }
                });


        JclqOptionViews.bindOption(
                getActivity()
                , JclqPlayType.HWinLose
                , mixOptionConverter
                , null
                , onOptionViewClick
                , new Action2<View, ProbabilityItemViews>() {
                    @Override
                    public void call(View view, ProbabilityItemViews itemViews) {
                        rowViews[1] = itemViews;
                        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                        // Pulling this row up by strokeWidth puts its top border on the WinLose
                        // row's bottom border rather than drawing two lines.
                        secondParams.setMargins(0, -strokeWidth, 0, 0);
                        optionsLayout.addView(view, secondParams);
                    }
                });


        JclqOptionViews.bindOption(
                getActivity()
                , JclqPlayType.BigSmall
                , mixOptionConverter
                , null
                , onOptionViewClick
                , new Action2<View, ProbabilityItemViews>() {
                    @Override
                    public void call(View view, ProbabilityItemViews itemViews) {
                        rowViews[2] = itemViews;

                        // Despite the name firstParams, this is the third row; like the second, it
                        // starts strokeWidth higher to overlap the row above.
                        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                        firstParams.setMargins(0, -strokeWidth, 0, 0);
                        optionsLayout.addView(view, firstParams);
                    }
                });

        // The fourth part is a single option view, not a probability row; tapping it offers only
        // the WinGoals play type.
        SportsBettingOptionView optionView = SportsOptionViews.createMatchOptionView(
                getActivity()
                , new Action1<View>() {
                    @Override
                    public void call(View view) {
                        showOptionDialog(
                                view
                                , new ISportsPlayType[]{JclqPlayType.WinGoals});
                    }
                });

        LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        secondParams.setMargins(0, -strokeWidth, 0, 0);
        optionsLayout.addView(optionView, secondParams);
        // The tag order matches the child order: WinLose, HWinLose, BigSmall, then the WinGoals
        // view. bindOptionView depends on this mapping.
        optionsLayout.setTag(new JclqOptionViews.SelectionTripleWithOption(
                rowViews[0]
                , rowViews[1]
                , rowViews[2]
                , optionView));

        return optionsLayout;
    }


    @Override
    protected void bindOptionView(View anchorView, SportsBettingSalesDataItem salesData, int position) {
        // Each part's visibility is set on both branches, so nothing from an earlier bind of this
        // view carries over.
        final SelectionTripleWithOption tag = (SelectionTripleWithOption) anchorView.getTag();
        // Becomes true once any part above is shown. The next visible part then gets a negative
        // top margin and an earlier-unmatched one gets zero. Example: with no WinLose odds,
        // HWinLose is shown first and gets margin 0, then BigSmall gets minus strokeWidth.
        boolean hasSelection = false;

        // anyMatch asks whether at least one odds entry carries the WinLose id; if none does, the
        // WinLose row is hidden and not bound.
        if (!salesData.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo info) {
                return info.getPlayType() == JclqPlayType.WinLose.getId();
            }
        })) {
            // The WinLose row's margin is never touched here; as the first child it keeps the zero
            // margin from createOptionView.
            tag.getFirstSelection().getRootView().setVisibility(View.GONE);
        } else {
            tag.getFirstSelection().getRootView().setVisibility(View.VISIBLE);
            JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.WinLose, tag.getFirstSelection(), salesData, position);
            hasSelection = true;
        }
        if (!salesData.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo info) {
                return info.getPlayType() == JclqPlayType.HWinLose.getId();
            }
        })) {
            tag.getSecondSelection().getRootView().setVisibility(View.GONE);
        } else {
            tag.getSecondSelection().getRootView().setVisibility(View.VISIBLE);
            JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.HWinLose, tag.getSecondSelection(), salesData, position);
            // The layout params object is edited and then set back so the new top margin is
            // applied.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getSecondSelection().getRootView().getLayoutParams();
            params.setMargins(0, hasSelection ? -strokeWidth : 0, 0, 0);
            tag.getSecondSelection().getRootView().setLayoutParams(params);
            hasSelection = true;
        }
        if (!salesData.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo info) {
                return info.getPlayType() == JclqPlayType.BigSmall.getId();
            }
        })) {
            tag.getThirdSelection().getRootView().setVisibility(View.GONE);
        } else {
            tag.getThirdSelection().getRootView().setVisibility(View.VISIBLE);
            JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.BigSmall, tag.getThirdSelection(), salesData, position);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getThirdSelection().getRootView().getLayoutParams();
            params.setMargins(0, hasSelection ? -strokeWidth : 0, 0, 0);
            tag.getThirdSelection().getRootView().setLayoutParams(params);
            hasSelection = true;
        }

        // The WinGoals view is checked the same way but bound with bindMixSingleOption, which
        // takes a naming function instead of row views.
        if (!salesData.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo info) {
                return info.getPlayType() == JclqPlayType.WinGoals.getId();
            }
        })) {
            tag.getOptionView().setVisibility(View.GONE);
        } else {
            tag.getOptionView().setVisibility(View.VISIBLE);
            SportsOptionViews.bindMixSingleOption(
                    getActivity()
                    , tag.getOptionView()
                    , (MixSportsSelection) selection
                    , getLotteryType()
                    , JclqPlayType.WinGoals
                    , salesData
                    , new Func1<Integer, String>() {
                        @Override
                        public String call(Integer oddsValue) {
                            // Names each odds value by the WinGoals play type id through this
                            // panel's MinPass category.
                            return getBettingCategory().getOptionName(JclqPlayType.WinGoals.getId(), oddsValue);
                        }
                    });
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getOptionView().getLayoutParams();
            params.setMargins(0, hasSelection ? -strokeWidth : 0, 0, 0);
            tag.getOptionView().setLayoutParams(params);
        }
    }
}
