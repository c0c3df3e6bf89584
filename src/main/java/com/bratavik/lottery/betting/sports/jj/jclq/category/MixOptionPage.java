/*
 * Mixed-play confirm page whose selection holds MixOptions, each carrying its own play type.
 * Selected options are grouped by play type. Pass limits, request contents, betting options and
 * normal-pass unit counts are worked out by MixSelectionHelper and MixNormalPassUnitsCalculator
 * from the current selection. Each play type gets its own row label and odds background. Editing a
 * fixture opens MixOptionDialog on the page's own selection, and the dialog's result replaces it.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.category;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.widgets.dialogs.MixOptionDialog;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.utils.MixNormalPassUnitsCalculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 混投模式
 *
 */
public class MixOptionPage extends BaseOptionPage<MixOption, MixSelectionItem, MixSportsSelection> {

    /**
     * Links showMatchDetail and onEvent; only dialogs shown with this tag are handled here.
     */
    private static final String TAG = "MIX_OPTION";

    /**
     * Groups by each option's own play type instead of one page-wide key. For example, WinLose A,
     * BigSmall B and WinLose C give {WinLose: [A, C], BigSmall: [B]}. Keys keep the order in which
     * each play type first appears. The cast requires every option in the selection to be a
     * MixOption.
     */
    @Override
    protected Map<Integer, ArrayList<Option>> getSelectedOptions(int playType) {
        Map<Integer, ArrayList<Option>> map = new LinkedHashMap<>();
        if (ListUtil.isEmpty(selection.getOptions(playType))) {
            return map;
        }
        MixOption mixOption;
        for (Option option : selection.getOptions(playType)) {
            mixOption = (MixOption) option;
            if (!map.containsKey(mixOption.getPlayType())) {
                map.put(mixOption.getPlayType(), new ArrayList<Option>());
            }
            map.get(mixOption.getPlayType()).add(mixOption);
        }
        return map;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.Mix;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.MinPass;
    }


    /**
     * The pass limit depends on which play types are in the current selection and on
     * playTypeConfigs, so it is worked out afresh on each call.
     */
    @Override
    protected int getMaxPassAmount() {
        return MixSelectionHelper.findMinPassAmount(selection, playTypeConfigs);
    }



    @Override
    protected ArrayWrapper<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // The Single flag is true only when the category is Single. Since this page returns
        // MinPass, false is passed.
        return MixSelectionHelper.buildSportsContents(selection, JclqBettingCategory.Single.equals(getBettingCategory()));
    }

    @Override
    protected ArrayList<BettingOption> buildBettingOptions(int[] fixtureIds) {
        return MixSelectionHelper.toBettingOptions(fixtureIds, selection);
    }

    /**
     * When a pass mode is set and its category is Normal, units are computed from how many play
     * types each fixture has and from the chosen pass types. With no pass mode, or any other
     * category, the inherited count is used.
     */
    @Override
    protected int countUnits() {
        if (passModeSubject.get() != null && passModeSubject.get().getCategory().equals(PassCategory.Normal)) {
            return MixNormalPassUnitsCalculator.calcUnits(MixSelectionHelper.countPlayTypes(selection), passModeSubject.get().getPassTypes());
        }
        return super.countUnits();
    }

    @Override
    protected CharSequence buildOptionLabel(int playType, SportsBettingSalesDataItem item) {
        // One label per supported basketball play type; any other id returns null.
        if (playType == JclqPlayType.WinLose.getId()) {
            return "胜\n负";
        } else if (playType == JclqPlayType.HWinLose.getId()) {
            return "让\n分";
        } else if (playType == JclqPlayType.BigSmall.getId()) {
            return "大\n小\n分";
        } else if (playType == JclqPlayType.WinGoals.getId()) {
            return "胜\n分\n差";
        }
        return null;
    }

    @Override
    protected void styleOddsView(int playType, TextView oddsView, SportsBettingSalesDataItem item) {
        if (playType == JclqPlayType.WinLose.getId()) {
            oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (playType == JclqPlayType.HWinLose.getId()) {
            // The handicap background follows the sign of the handicap. When the handicap is zero,
            // no colour is set and the view keeps its current background.
            if (item.getRf() < 0) {
                oddsView.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (item.getRf() > 0) {
                oddsView.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            }
        } else if (playType == JclqPlayType.BigSmall.getId()) {
            oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.betting_sports_dialog_mix_option_jclq_big_small_bg));
        } else if (playType == JclqPlayType.WinGoals.getId()) {
            oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.betting_sports_dialog_mix_option_jclq_win_goals_bg));
        }
    }

    @Override
    protected void showMatchDetail(SportsBettingSalesDataItem fixture) {
        // Play types for the dialog are chosen by category. WinLoseAndHWinLose gives both win/lose
        // plays, MinPass gives null, and anything else gives this page's own play type. Because
        // this page returns MinPass, null is passed here.
        ISportsPlayType[] playTypes = null;
        if (getBettingCategory() == JclqBettingCategory.WinLoseAndHWinLose) {
            playTypes = new ISportsPlayType[]{JclqPlayType.WinLose, JclqPlayType.HWinLose};
        } else if (getBettingCategory() == JclqBettingCategory.MinPass) {
            playTypes = null;
        } else {
            playTypes = new ISportsPlayType[]{getPlayType()};
        }
        // Unlike the big/small page, the dialog gets the page's own selection object rather than a
        // converted copy.
        DialogFragment dialogFragment = MixOptionDialog.Builder.create(fixture, selection, playTypes).create();
        dialogFragment.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void onEvent(final DialogFragment dialogFragment, final BaseDialogFragment.Event event) {
        if (TAG.equals(dialogFragment.getTag())) {
            if (MixOptionDialog.MixOptionResult.class.isInstance(event)) {
                MixOptionDialog.MixOptionResult result = (MixOptionDialog.MixOptionResult) event;

                // The dialog is dismissed, then its selection replaces this page's and the list is
                // redrawn.
                dialogFragment.dismiss();
                selection.clear();
                selection.reset(result.getSelection());
                refreshList();
            }
        } else {
            super.onEvent(dialogFragment, event);
        }
    }

}
