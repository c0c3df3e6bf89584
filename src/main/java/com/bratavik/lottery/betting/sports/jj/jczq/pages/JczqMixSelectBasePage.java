/*
 * Stores each pick as a mix option and edits one match's picks through JczqMixOptionDialog,
 * replacing selection with the dialog's result. It also decides whether a lone match may be bet as
 * a single. collectOdds walks the selection into two scratch fields, and allowsFewerSelections
 * checks those odds against the picked play types. Subclasses decide through supportsSingle
 * whether that check runs at all.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.mixdialog.JczqMixOptionDialog;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog;

import java.util.List;

/**
 * Base for selection tabs that store picks as mix options in a MixSportsSelection held in
 * selection.
 */
public abstract class JczqMixSelectBasePage  extends JczqTabBasePage {
    /**
     * Dialog tag that onEvent matches in order to recognise mix dialog results.
     */
    private static final String MIX_TAG = "MIX_OPTION";
    /**
     * Scratch values written by collectOdds and read right afterwards by allowsFewerSelections;
     * they stay null until a lookup fills them.
     */
    private ArrayWrapper<OddsInfo> oddsList;
    private MixSelectionItem selectedItem;

    @Override
    protected BaseHasDanSelection createDefaultSelection(){
        return createSelection();
    }
    @Override
    protected Option createOption(ISportsPlayType playType, ISportsOption option) {
        return createMixOption(playType, option);
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Mix;
    }

    protected MixSportsSelection createSelection() {
        return new MixSportsSelection();
    }

    protected MixOption createMixOption(ISportsPlayType playType, ISportsOption option) {
        return MixSelectionHelper.toMixOption(playType, option);
    }

    /**
     * Opens the mix dialog limited to this page's own play type, which subclasses may override.
     */
    protected void showPlayTypeDialog(View sender) {
        showMixDialog(sender, new ISportsPlayType[]{getPlayType()});
    }

    /**
     * Cleans the cache, finds the match from the sender's match id tag and shows an error if it is
     * not found. Otherwise it shows the dialog, targeted at this fragment, when a fragment manager
     * exists.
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
        dialog.setTargetFragment(this, 0);
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), MIX_TAG);
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        if (MIX_TAG.equals(dialog.getTag())) {
            if (MixOptionDialog.MixOptionResult.class.isInstance(event)) {
                MixOptionDialog.MixOptionResult result = (MixOptionDialog.MixOptionResult) event;
                // The page drops its previous selection object here, so code that still holds the
                // old object no longer sees this page's picks.
                dialog.dismiss();
                // Unlike the pass page, this replaces selection with the result's selection
                // object, then refreshes the option views.
                selection = result.getSelection();
                refreshOptions();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }

    /**
     * Both scratch fields are cleared first so that values from an earlier call cannot carry over,
     * and then the selection is enumerated.
     */
    private void collectOdds() {
        oddsList = null;
        selectedItem = null;

        List<SportsBettingSalesDataItem> matchItems = getMatchItems();
        ((MixSportsSelection) selection).enumerate(((matchId, item) -> findOddsForMatch(matchItems, matchId, item)));
    }

    /**
     * Records item as the selected item, then stores the odds list of the first sales item with
     * the same match id. If no sales item matches, oddsList keeps its previous value. Both paths
     * return false.
     */
    private boolean findOddsForMatch(List<SportsBettingSalesDataItem> matchItems, Integer matchId, MixSelectionItem item) {
        selectedItem = item;
        for (SportsBettingSalesDataItem matchItem : matchItems) {
            if (matchItem.getMatchId() != matchId) {
                continue;
            }

            oddsList = matchItem.getOddsList();
            return false;
        }
        return false;
    }

    @Override
    protected boolean allowsFewerSelections() {
        if (supportsSingle() && ((MixSportsSelection) selection).getCount() == 1) {
            collectOdds();
            if (oddsList == null || selectedItem == null) {
                return false;
            }
            for (int i = 0; i < oddsList.size(); i++) {
                int playType = oddsList.get(i).getPlayType();
                OddsInfo odds = this.oddsList.get(i);
                if (odds == null) {
                    return false;
                }
                // A null flag counts the same as false.
                boolean isHasSingle = odds.getIsHasSingle() != null && odds.getIsHasSingle();
                for (int j = 0; j < selectedItem.getOptionCount(); j++) {
                    if (playType == selectedItem.getOption(j).getPlayType()) {
                        if (!isHasSingle) {
                            return false;
                        }
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }
    /**
     * Subclasses returning false make allowsFewerSelections always return false.
     */
    protected abstract boolean supportsSingle();
}
