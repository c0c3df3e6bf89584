/*
 * Confirm screen for mixed football bets, built on the shared mix selection that holds every
 * picked option per match. Per-match options are grouped by play type for display. The pass limit,
 * sports contents, betting options and normal-pass unit counts are handed to MixSelectionHelper
 * and MixNormalPassUnitsCalculator. Tapping a match opens an option dialog whose play types depend
 * on the betting category, and the dialog's result replaces the whole selection before the list is
 * redrawn. Subclasses narrow the behaviour by overriding getPlayType and getBettingCategory.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixoption;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jczq.mixdialog.JczqMixOptionDialog;
import com.bratavik.lottery.betting.sports.jj.jczq.mixdialog.JczqTwoOneOptionDialog;
import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.utils.MixNormalPassUnitsCalculator;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class JczqMixOption extends JczqBettingOptionBase<MixOption, MixSelectionItem,
        MixSportsSelection> {

    /**
     * Both dialogs are shown under this tag, and onEvent uses it to tell their results apart from
     * other dialogs' events.
     */
    private static final String FRAGMENT_TAG = "MIX_OPTION";

    @Override
    protected Map<Integer, ArrayList<Option>> getSelectedOptions(int matchId) {
        // A LinkedHashMap keeps play-type groups in first-seen order. Picks Toto, Score, Toto give
        // {Toto:[a,c], Score:[b]}.
        Map<Integer, ArrayList<Option>> allSelectedOptions = new LinkedHashMap<>();
        // A match with no picks (empty or absent list) yields an empty map rather than null.
        if (ListUtil.isEmpty(selection.getOptions(matchId))) {
            return allSelectedOptions;
        }
        for (Option opt : selection.getOptions(matchId)) {
            MixOption mixOption = (MixOption) opt;
            if (!allSelectedOptions.containsKey(mixOption.getPlayType())) {
                allSelectedOptions.put(mixOption.getPlayType(), new ArrayList<Option>());
            }
            allSelectedOptions.get(mixOption.getPlayType()).add(mixOption);
        }
        return allSelectedOptions;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Mix;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.MinPass;
    }

    @Override
    protected int getMaxPassAmount() {
        // The pass limit is derived from the selection together with the per-play-type configs, so
        // it changes as picks change.
        return MixSelectionHelper.findMinPassAmount(selection, playTypeConfigs);
    }


    @Override
    protected ArrayWrapper<SchemeCreateRequest.SportsContent> buildSportsContents() {
        // The flag is true only for the Single category. This class reports MinPass, so it is
        // false unless a subclass returns Single.
        return MixSelectionHelper.buildSportsContents(selection,
                JczqBettingCategory.Single.equals(getBettingCategory()));
    }

    @Override
    protected ArrayList<BettingOption> buildBettingOptions(int[] optionIds) {
        return MixSelectionHelper.toBettingOptions(optionIds, selection);
    }

    @Override
    protected int countUnits() {
        // Normal pass modes price per match by how many play types were picked there, using the
        // chosen pass types. With no pass mode set, or any other category, the base class count
        // applies.
        if (passModeSubject.get() != null && passModeSubject.get().getCategory().equals
                (PassCategory.Normal)) {
            return MixNormalPassUnitsCalculator.calcUnits(MixSelectionHelper.countPlayTypes
                    (selection)
                    , passModeSubject.get().getPassTypes());
        }
        return super.countUnits();
    }

    @Override
    protected SpannableStringBuilder buildOddsSpan(int playType, SportsBettingSalesDataItem
            item) {
        // No odds span is built in this layout.
        return null;
    }

    @Override
    protected CharSequence buildOptionLabel(int playType, SportsBettingSalesDataItem item) {
        // Labels are stacked vertically, one character per line, via the newline characters. The
        // handicap label adds the match's formatted rf value, and an unknown play type gets no
        // label.
        if (playType == JczqPlayType.Toto.getId()) {
            return "非\n让\n球";
        } else if (playType == JczqPlayType.HToto.getId()) {
            return "让\n" + JczqOptionLayouts.formatRf(item.getRf());
        } else if (playType == JczqPlayType.Score.getId()) {
            return "比\n分";
        } else if (playType == JczqPlayType.Goals.getId()) {
            return "进\n球\n数";
        } else if (playType == JczqPlayType.HfToto.getId()) {
            return "半\n全\n场";
        }

        return null;
    }

    @Override
    protected void styleOddsView(int playType, TextView oddsView,
                                 SportsBettingSalesDataItem item) {
        if (playType == JczqPlayType.Toto.getId()) {
            oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources
                    .Colors
                    .betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (playType == JczqPlayType.HToto.getId()) {
            // The handicap colour depends on the view's tag. With no tag the background is left as
            // it is, and a tag whose text contains "-" gets the home colour while any other tag
            // gets the guest colour.
            Object tagId = oddsView.getTag();
            if (tagId == null) {
                return;
            }
            if (tagId.toString().contains("-")) {
                oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources
                        .Colors
                        .betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else {
                oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources
                        .Colors
                        .betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            }
        } else if (playType == JczqPlayType.Score.getId()) {
            oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources
                    .Colors
                    .betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (playType == JczqPlayType.Goals.getId()) {
            oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources
                    .Colors
                    .betting_sports_dialog_mix_option_jczq_goals_bg));
        } else if (playType == JczqPlayType.HfToto.getId()) {
            oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources
                    .Colors
                    .betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        }
    }

    @Override
    protected void showMatchDetail(SportsBettingSalesDataItem item) {
        // The 2-for-1 category has its own dialog that works on the whole selection; every other
        // category uses the general mix dialog.
        if (getBettingCategory() == JczqBettingCategory.TwoOne) {
            //show 2x1 option dialog
            DialogFragment dialog = JczqTwoOneOptionDialog
                    .JczqTwoOneOptionDialogBuilder.create(item, selection).create();
            // Setting the target fragment routes the dialog's events back to onEvent here.
            dialog.setTargetFragment(this, 0);
            // With no fragment manager (fragment detached) the dialog is quietly not shown.
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), FRAGMENT_TAG);
            }
        } else {
            //show normal option dialog
            ISportsPlayType[] playTypes;
            // Toto shows both the plain and the handicap play type, and MinPass passes null to the
            // builder. Any other category shows only getPlayType(), so JczqGoalsOption2 gets
            // [Goals].
            if (getBettingCategory() == JczqBettingCategory.Toto) {
                playTypes = new ISportsPlayType[]{JczqPlayType.Toto, JczqPlayType.HToto};
            } else {
                if (getBettingCategory() == JczqBettingCategory.MinPass) {
                    playTypes = null;
                } else {
                    playTypes = new ISportsPlayType[]{getPlayType()};
                }
            }
            DialogFragment dialog = JczqMixOptionDialog.JczqMixOptionDialogBuilder.create
                    (item, selection, playTypes).create();
            dialog.setTargetFragment(this, 0);
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), FRAGMENT_TAG);
            }
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Only events from dialogs tagged here are handled locally; anything else goes to the base
        // class. An event type this branch does not recognise is ignored.
        if (FRAGMENT_TAG.equals(dialog.getTag())) {
            if (MixOptionDialog.MixOptionResult.class.isInstance(event)) {
                MixOptionDialog.MixOptionResult result = (MixOptionDialog.MixOptionResult) event;
                // Both result types are applied the same way. The dialog is dismissed, the
                // selection is cleared and refilled from the dialog's copy, and the list is
                // redrawn so the counts match.
                dialog.dismiss();
                selection.clear();
                selection.reset(result.getSelection());
                refreshList();
            } else if (JczqTwoOneOptionDialog.SelectionCallback.class.isInstance(event)) {
                JczqTwoOneOptionDialog.SelectionCallback result = (JczqTwoOneOptionDialog
                        .SelectionCallback) event;
                dialog.dismiss();
                selection.clear();
                selection.reset(result.getSelection());
                refreshList();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

}
