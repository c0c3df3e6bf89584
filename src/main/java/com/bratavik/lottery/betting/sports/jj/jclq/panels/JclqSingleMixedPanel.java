/*
 * Builds and binds one row per match for the basketball single mixed panel: HWinLose and BigSmall
 * probability rows stacked above a match option view. createOptionView tags the column with a
 * SelectionPairWithText holding both rows and the option view. bindOptionView reads the tag back
 * and shows each row only when the match's odds list has that play type. The option view is bound
 * on every call with all JclqPlayType values plus the HWinLose and BigSmall ids. Confirmation goes
 * to JclqSingleBetting.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews.SelectionPairWithText;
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

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 篮球单关混合面板
 */

public class JclqSingleMixedPanel extends JclqMixFragmentBase {

    public static JclqSingleMixedPanel create() {
        JclqSingleMixedPanel panel = new JclqSingleMixedPanel();
        return panel;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.Single;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // There is no dan-mode branch here, unlike the pass panels; confirmation always goes to
        // JclqSingleBetting.
        return JclqSingleBetting.class;
    }

    @Override
    protected View createOptionView() {
        // Two slots, filled by the two bindOption callbacks and read when the tag is built at the
        // end of this method.
        final ProbabilityItemViews[] rowViews = new ProbabilityItemViews[2];
        final LinearLayout optionsLayout = new LinearLayout(getActivity());

        optionsLayout.setOrientation(LinearLayout.VERTICAL);

        // Shared by both rows: converts each chosen option to a MixOption through toMixOption.
        final Func2<ISportsPlayType, ISportsOption, MixOption> mixOptionConverter = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return toMixOption(playType, option);
            }
        };

        final Action1<View> onOptionViewClick = new Action1<View>() {
            @Override
            public void call(View view) {
                updateSelectionState(view);
            }
        };

        JclqOptionViews.bindOption(
                getActivity()
                , JclqPlayType.HWinLose
                , mixOptionConverter
                , null
                , onOptionViewClick
                , new Action2<View, ProbabilityItemViews>() {
                    @Override
                    public void call(View view, ProbabilityItemViews itemViews) {
                        rowViews[0] = itemViews;
                        // Only the HWinLose row gets a fixed view id; this code gives none to the
                        // BigSmall row or the option view.
                        view.setId(JjBettingResources.Id.betting_sports_jclq_options_h_win_lose_view);

                        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                        optionsLayout.addView(view, firstParams);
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
                        rowViews[1] = itemViews;
                        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                        // Pulled up by strokeWidth so its top border overlaps the HWinLose row's
                        // bottom border.
                        firstParams.setMargins(0, -strokeWidth, 0, 0);
                        optionsLayout.addView(view, firstParams);
                    }
                });

        SportsBettingOptionView optionView = SportsOptionViews.createMatchOptionView(
                getActivity()
                , new Action1<View>() {
                    @Override
                    public void call(View view) {
                        // Passes a null play-type array, where the mixed-pass panel passes a
                        // WinGoals-only array.
                        showOptionDialog(
                                view
                                , null);
                    }
                });
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        firstParams.setMargins(0, -strokeWidth, 0, 0);
        optionsLayout.addView(optionView, firstParams);

        // The third slot is null; bindOptionView reads only the first two selections and the
        // option view from this tag.
        optionsLayout.setTag(new SelectionPairWithText(rowViews[0], rowViews[1], null, optionView));
        return optionsLayout;
    }

    @Override
    protected void bindOptionView(View anchorView, SportsBettingSalesDataItem salesData, int position) {
        final SelectionPairWithText tag = (SelectionPairWithText) anchorView.getTag();
        // Records whether either row is shown. It is used only for the option view's top margin,
        // since the row margins stay as created.
        boolean hasSelection = false;

        // True when at least one odds entry carries the HWinLose id; otherwise the HWinLose row is
        // hidden and not bound.
        if (!salesData.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo info) {
                return info.getPlayType() == JclqPlayType.HWinLose.getId();
            }
        })) {
            tag.getFirstSelection().getRootView().setVisibility(View.GONE);
        } else {
            tag.getFirstSelection().getRootView().setVisibility(View.VISIBLE);
            JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.HWinLose, tag.getFirstSelection(), salesData, position);

            hasSelection = true;
        }

        if (!salesData.getOddsList().anyMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo info) {
                return info.getPlayType() == JclqPlayType.BigSmall.getId();
            }
        })) {
            tag.getSecondSelection().getRootView().setVisibility(View.GONE);
        } else {
            tag.getSecondSelection().getRootView().setVisibility(View.VISIBLE);
            JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.BigSmall, tag.getSecondSelection(), salesData, position);

            hasSelection = true;
        }

        // Unlike the two rows, the option view has no visibility check. It is bound with all
        // JclqPlayType values and the match id, and the trailing array passes the HWinLose and
        // BigSmall ids.
        SportsOptionViews.bindMixOptionGroup(
                getActivity()
                , tag.getOptionView()
                , (MixSportsSelection) selection
                , getLotteryType()
                , JclqPlayType.values()
                , salesData.getMatchId()
                , new Func2<Integer, Integer, String>() {
                    @Override
                    public String call(Integer playTypeId, Integer oddsValue) {
                        // Maps a play type id and odds value to its label through the Single
                        // category.
                        return getBettingCategory().getOptionName(playTypeId, oddsValue);
                    }
                }
                , new int[]{JclqPlayType.HWinLose.getId(), JclqPlayType.BigSmall.getId()});
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tag.getOptionView().getLayoutParams();

        // Example: if neither row is shown, hasSelection stays false and the option view's top
        // margin is 0, so it starts flush with the column top. Otherwise it overlaps the row above
        // by strokeWidth.
        params.setMargins(0, hasSelection ? -strokeWidth : 0, 0, 0);
        tag.getOptionView().setLayoutParams(params);
    }
}
