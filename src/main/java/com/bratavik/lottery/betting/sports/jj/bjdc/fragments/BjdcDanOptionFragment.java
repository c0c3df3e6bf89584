/*
 * Shared base for Bjdc option lists whose selection is a HasDanSportsSelection. showMatchPopup
 * finds the tapped match and opens a BjdcMixOptionDialog for it, tagged POPUP_TAG and targeted at
 * this fragment. When that dialog reports a SelectionButtonItem, onEvent dismisses it, swaps in
 * the dialog's selection and calls refreshOptions. Subclasses supply the play type, category and
 * option views.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.confirm.BaseSportsOptionFragment;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.mixoption.BjdcMixOptionDialog;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialogFragment;
import com.bratavik.lottery.core.LotteryType;

public abstract class BjdcDanOptionFragment extends BaseSportsOptionFragment {

    /**
     * Marks the match dialog so that onEvent can tell its events apart from those of other
     * dialogs, which go to the base class.
     */
    private static final String POPUP_TAG = "POPUP_OPTION";

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Bjdc;
    }

    /**
     * The default selection is always a HasDanSportsSelection, so the cast in showMatchPopup
     * holds. Subclasses change it by overriding createDanSelection.
     */
    @Override
    protected BaseHasDanSelection createDefaultSelection() {
        return createDanSelection();
    }

    protected HasDanSportsSelection createDanSelection() {
        return new HasDanSportsSelection();
    }

    @Override
    protected Option createOption(ISportsPlayType playType, ISportsOption option) {
        // The sports option is converted by MixSelectionHelper; the play type argument is not
        // used.
        return MixSelectionHelper.toOption(option);
    }

    protected void showMatchPopup(View anchor) {
        CacheCleaner.clean();
        // The anchor must carry an Integer match id under this tag key, because a missing tag
        // cannot be unboxed to int.
        int matchId = (int) anchor.getTag(JjBettingResources.Id.betting_sports_option_match_id_tags);
        SportsBettingSalesDataItem matchItem = findMatchItem(matchId);
        // When the id matches no loaded match, an error message is shown instead of a dialog.
        if (matchItem == null) {
            showMessage(JjBettingResources.Strings.betting_sports_error_match_null);
        } else {
            // The dialog is built from the current play type, the found match and the current
            // selection, cast to the type createDanSelection returns.
            DialogFragment popup = BjdcMixOptionDialog.Builder.create(getPlayType(), matchItem, (HasDanSportsSelection) this.selection).create();
            // This fragment becomes the dialog's target, and its onEvent below handles the
            // dialog's events.
            popup.setTargetFragment(BjdcDanOptionFragment.this, 0);
            // A detached fragment has no manager, and in that case the dialog is built but not
            // shown.
            if (getFragmentManager() != null) {
                popup.show(getFragmentManager(), POPUP_TAG);
            }
        }
    }

    @Override
    public void onEvent(DialogFragment popup, BaseDialogFragment.Event event) {
        if (POPUP_TAG.equals(popup.getTag())) {
            if (MixOptionDialogFragment.SelectionButtonItem.class.isInstance(event)) {
                MixOptionDialogFragment.SelectionButtonItem item = (MixOptionDialogFragment.SelectionButtonItem) event;
                popup.dismiss();
                // The dialog's selection replaces the field outright, and refreshOptions then
                // redraws the options from it.
                this.selection = item.getSelection();
                refreshOptions();
            }
        } else {
            // Events from other dialogs go to the base class. Events from this popup that are not
            // a SelectionButtonItem are ignored.
            super.onEvent(popup, event);
        }
    }
}
