/*
 * Base for the Bjdc confirm pages whose rows are bound to a HasDanSportsSelection. It answers the
 * BettingConfirmFragment queries by category: Goals gives 2 as its option height, Score and HfToto
 * run in single mode, and HWinLose gets a limit of 3 and has normal pass turned off. Tapping a
 * match opens a BjdcMixOptionDialog, as in BjdcDanOptionFragment. Here, though, a confirmed choice
 * is reset into the existing selection object and the adapter is notified, instead of the field
 * being replaced.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingTips;
import com.bratavik.lottery.betting.sports.confirm.BettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.mixoption.BjdcMixOptionDialog;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialogFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.List;

public abstract class BjdcOptionFragment
        extends BettingConfirmFragment<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * Tags the match dialog so that onEvent can pick out its events.
     */
    private static final String POPUP_TAG = "POPUP_OPTION";

    @Override
    abstract protected ISportsPlayType getPlayType();

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Bjdc;
    }

    @Override
    protected CharSequence getPageTitle() {
        // The page title is HTML text from BettingTips, turned into styled text.
        return Html.fromHtml(BettingTips.TipTexts.spTips);
    }

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        // All Bjdc play types, in the enum's declared order.
        return BjdcPlayType.values();
    }

    @Override
    protected Option createOption(ISportsPlayType playType, ISportsOption option) {
        return MixSelectionHelper.toOption(option);
    }

    @Override
    protected int getOptionHeight() {
        // Goals returns 2, matching its two rows of options; every other category returns 1.
        return getBettingCategory().equals(BjdcBettingCategory.Goals) ? 2 : 1;
    }

    protected void showMatchPopup(View anchor) {
        CacheCleaner.clean();
        // The anchor must carry an Integer match id under this key, because a missing tag cannot
        // be unboxed to int.
        int matchId = (int) anchor.getTag(JjBettingResources.Id.betting_sports_option_match_id_tags);
        SportsBettingSalesDataItem matchItem = findMatchItem(matchId);
        if (matchItem == null) {
            // When the id matches no loaded match, an error message is shown instead of a dialog.
            showMessage(JjBettingResources.Strings.betting_sports_error_match_null);
        } else {
            // The dialog is built from the play type, the found match and the current selection.
            DialogFragment popup = BjdcMixOptionDialog.Builder.create(getPlayType(), matchItem, (HasDanSportsSelection) selection).create();
            popup.setTargetFragment(BjdcOptionFragment.this, 0);
            // A detached fragment has no manager, and then nothing is shown.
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
                ((HasDanSportsSelection) selection).reset(item.getSelection());
                // reset refills the same selection object from the dialog's selection, so every
                // holder of that object sees the change; notifyAdapter then redraws the rows.
                notifyAdapter();
            }
        } else {
            // Events from other dialogs go to the base class. Events from this popup that are not
            // a SelectionButtonItem are dropped.
            super.onEvent(popup, event);
        }
    }

    @Override
    protected boolean isSingle() {
        return false;
    }

    @Override
    protected boolean isMix() {
        return false;
    }

    @Override
    protected boolean isSingleMode() {
        // True only for the Score and HfToto categories.
        return getBettingCategory().equals(BjdcBettingCategory.Score) || getBettingCategory().equals(BjdcBettingCategory.HfToto);
    }

    @Override
    protected List<MixOption> getMixOptions(int matchIndex) {
        // Returns null for every match index.
        return null;
    }

    @Override
    protected Integer getDanLimit() {
        // HWinLose gets a limit of 3; every other category gets null.
        return BjdcBettingCategory.HWinLose.equals(getBettingCategory()) ? 3 : null;
    }

    @Override
    protected boolean isNormalPassAllowed() {
        // Normal pass is turned off only for HWinLose.
        return !BjdcBettingCategory.HWinLose.equals(getBettingCategory());
    }

    @Override
    protected boolean supportsBonusOptimize() {
        return true;
    }
}
