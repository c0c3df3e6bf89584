/*
 * Base confirm page for bets kept as mix options. The selection is treated as a MixSportsSelection
 * throughout, and MixSelectionHelper turns it into the pass limit, request contents, betting
 * options and per-match option lists. A match's picks are edited in JczqMixOptionDialog, and its
 * result comes back through onEvent, which refills the selection before the list is redrawn. Unit
 * counting switches to a mix-specific calculator when a Normal pass mode is chosen.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.mixdialog.JczqMixOptionDialog;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.utils.MixNormalPassUnitsCalculator;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩足球投注通过方式选择基础页面。
 */
public abstract class JczqMixPassBasePage extends JczqBasePage {

    /**
     * Tag under which the dialog is shown; onEvent uses it to tell mix dialog results apart from
     * other dialogs.
     */
    private static final String MIX_TAG = "MIX_OPTION";

    @Override
    protected Option createOption(ISportsPlayType playType, ISportsOption option) {
        return createMixOption(playType, option);
    }

    /**
     * Mix makes isMix() in JczqBasePage return true for every subclass that does not override
     * this.
     */
    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Mix;
    }

    protected MixOption createMixOption(ISportsPlayType playType, ISportsOption option) {
        return MixSelectionHelper.toMixOption(playType, option);
    }

    /**
     * The pass count limit is the smallest value MixSelectionHelper finds for the current
     * selection and playTypes.
     */
    @Override
    protected int getPassAmountMax() {
        return MixSelectionHelper.findMinPassAmount((MixSportsSelection) selection, playTypes);
    }

    /**
     * The flag tells the helper whether the current category is Single.
     */
    @Override
    protected ArrayWrapper<SchemeCreateRequest.SportsContent> buildSportsContents() {
        return MixSelectionHelper.buildSportsContents((MixSportsSelection) selection, JczqBettingCategory.Single.equals(getBettingCategory()));
    }

    @Override
    protected ArrayList<BettingOption> buildBettingOptions(int[] matchIds) {
        return MixSelectionHelper.toBettingOptions(matchIds, (MixSportsSelection) selection);
    }

    @Override
    protected List<MixOption> getMixOptions(int matchId) {
        return MixSelectionHelper.sortedOptions(matchId, (MixSportsSelection) selection);
    }

    /**
     * Clears the cache first, then looks up the match whose id is stored on sender under
     * betting_sports_option_match_id_tags, so sender must carry that Integer tag. An unknown id
     * shows an error and opens nothing.
     */
    protected void showMixDialog(View sender, ISportsPlayType[] playTypes) {
        CacheCleaner.clean();
        int matchId = (Integer) sender.getTag(R.id.betting_sports_option_match_id_tags);
        SportsBettingSalesDataItem matchItem = findMatchItem(matchId);
        if (matchItem == null) {
            showMessage(R.string.betting_sports_error_match_null);
            return;
        }
        DialogFragment dialog = JczqMixOptionDialog.JczqMixOptionDialogBuilder.create(matchItem, (MixSportsSelection) selection, playTypes).create();
        // The target fragment is set to this page, which handles the dialog's results in onEvent.
        dialog.setTargetFragment(this, 0);
        // If the page has no fragment manager, the dialog is built but never shown.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), MIX_TAG);
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (MIX_TAG.equals(dialog.getTag())) {
            if (MixOptionDialog.MixOptionResult.class.isInstance(event)) {
                MixOptionDialog.MixOptionResult result = (MixOptionDialog.MixOptionResult) event;
                dialog.dismiss();
                ((MixSportsSelection) selection).reset(result.getSelection());

                notifyAdapter();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    @Override
    protected int countUnits() {
        if (passModeSubject.get() != null && ((PassModeSelected) passModeSubject.get()).getCategory().equals(PassCategory.Normal)) {
            return MixNormalPassUnitsCalculator.calcUnits(MixSelectionHelper.countPlayTypes((MixSportsSelection) selection), ((PassModeSelected) passModeSubject.get()).getPassTypes());
        } else {
            return super.countUnits();
        }
    }
}
