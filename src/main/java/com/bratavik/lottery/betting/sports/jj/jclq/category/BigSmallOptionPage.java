/*
 * Confirm page for the total-points (big/small) play, whose selection holds plain options per
 * fixture id. To edit a fixture, it converts the whole selection into a MixSportsSelection. Each
 * option is tagged with the BigSmall play type id. It then opens MixOptionDialog limited to that
 * one play type. When the dialog reports a MixOptionResult, the mixed selection is converted back
 * into plain options. That copy replaces the page's selection and the list is redrawn. The shared
 * TAG ties the dialog to onEvent; events from any other dialog go to the superclass.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.category;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.widgets.dialogs.MixOptionDialog;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;

/**
 * 大小分
 */

public class BigSmallOptionPage extends BaseOptionPage<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * Used both when showing the dialog and when matching its events in onEvent, so the two must
     * stay equal.
     */
    private static final String TAG = "MIX_OPTION";

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.BigSmall;
    }


    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.BigSmall;
    }

    /**
     * The same label is returned for every playType, since this page shows only the big/small
     * play.
     */
    @Override
    protected CharSequence buildOptionLabel(int playType, SportsBettingSalesDataItem item) {
        return "大\n小\n分";
    }

    @Override
    protected void styleOddsView(int playType, TextView oddsView, SportsBettingSalesDataItem item) {
        oddsView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.betting_sports_dialog_mix_option_jclq_big_small_bg));
    }

    /**
     * The whole selection is converted, not only this fixture's, so the dialog starts with every
     * current pick. Only the BigSmall play type is offered in the dialog.
     */
    @Override
    protected void showMatchDetail(SportsBettingSalesDataItem fixture) {
        MixSportsSelection dialogSelection = new MixSportsSelection();
        selection.enumerate((integer, selectionItem) -> addItemsToSelection(dialogSelection, integer, selectionItem));
        DialogFragment dialogFragment = MixOptionDialog.Builder.create(fixture, dialogSelection, new ISportsPlayType[]{getPlayType()}).create();
        // Makes this page the dialog's target fragment before it is shown.
        dialogFragment.setTargetFragment(this, 0);
        // When the fragment has no fragment manager, the dialog is not shown and nothing else
        // happens.
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), TAG);
        }
    }

    /**
     * 把已选选项转换为混合选项
     *
     * @param dialogSelection 投注弹出层
     * @param fixtureId       fixture id
     * @param selectionItem   已选selection
     * @return 始终返回false
     */
    private boolean addItemsToSelection(MixSportsSelection dialogSelection, Integer fixtureId, HasDanSelectionItem selectionItem) {
        // The first call for a fixture creates its mixed item and carries over the dan flag. Later
        // calls only add options to it.
        if (dialogSelection.getSelectionItem(fixtureId) == null) {
            MixSelectionItem item = new MixSelectionItem();
            item.setDan(selectionItem.isDan());
            dialogSelection.putSelectionItem(fixtureId, item);
        }
        for (Option option : selectionItem.getOptions()) {
            // Each plain option becomes a MixOption with the BigSmall play type id and the same
            // option id. For example, option 2 becomes MixOption(BigSmall id, 2).
            dialogSelection.add(fixtureId, new MixOption(getPlayType().getId(), option.getId()));
        }
        return false;
    }

    @Override
    public void onEvent(final DialogFragment dialogFragment, final BaseDialogFragment.Event event) {
        if (TAG.equals(dialogFragment.getTag())) {
            if (MixOptionDialog.MixOptionResult.class.isInstance(event)) {
                MixOptionDialog.MixOptionResult result = (MixOptionDialog.MixOptionResult) event;
                // The dialog is dismissed before the selection is replaced.
                dialogFragment.dismiss();

                // The result is first copied into a fresh plain selection, so the page's selection
                // is cleared only once the new contents are ready.
                final HasDanSportsSelection copied = new HasDanSportsSelection();
                result.getSelection().enumerate((integer, selectionItem) -> copySelection(copied, integer, selectionItem));

                // Clearing before reset means fixtures dropped in the dialog do not survive.
                selection.clear();
                selection.reset(copied);

                refreshList();
            }
        } else {
            super.onEvent(dialogFragment, event);
        }
    }

    /**
     * Does the reverse of addItemsToSelection. It keeps each option id and the fixture's dan flag,
     * and drops the play type carried by the mixed option.
     */
    private static boolean copySelection(HasDanSportsSelection copied, Integer eventId, MixSelectionItem selectionItem) {
        if (copied.getSelectionItem(eventId) == null) {
            HasDanSelectionItem copiedItem = new HasDanSelectionItem();
            copiedItem.setDan(selectionItem.isDan());
            copied.putSelectionItem(eventId, copiedItem);
        }
        for (Option mixOption : selectionItem.getOptions()) {
            copied.add(eventId, new Option(mixOption.getId()));
        }
        return false;
    }
}
