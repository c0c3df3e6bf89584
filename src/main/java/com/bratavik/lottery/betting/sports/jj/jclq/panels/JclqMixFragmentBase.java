/*
 * Base for Jclq selection-page fragments that use a MixSportsSelection. The default selection is a
 * new MixSportsSelection from createMixSelection, and options become MixOption. A row opens
 * MixOptionDialog either through showOptionDialog or through showPlayTypeDialog, which limits the
 * dialog to getPlayType(). The dialog's result comes back through onEvent, which replaces the
 * selection field with the dialog's object and calls refreshOptions.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.widgets.dialogs.MixOptionDialog;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog.MixOptionResult;

/**
 * 混合过关基础类.
 */
public abstract class JclqMixFragmentBase extends JclqBettingScaffold{
	/** 混合过关玩法选择对话框标识. */
	private static final String MIX_OPTION_TAG = "MIX_OPTION";
  

	@Override
	protected Option createOption(ISportsPlayType playType, ISportsOption option) {
		// Routed through toMixOption, so overriding that one hook changes how options are created.
		return toMixOption(playType, option);
	}

	@Override
	protected ISportsPlayType getPlayType() {
		return JclqPlayType.Mix;
	} 
	

	protected MixSportsSelection createMixSelection() {
		return new MixSportsSelection();
	}

	@Override
	protected BaseHasDanSelection createDefaultSelection() {
		// createDefaultSelection delegates here, so a subclass that overrides createMixSelection
		// changes the starting selection.
		return createMixSelection();
	}
  

	protected MixOption toMixOption(ISportsPlayType playType, ISportsOption option) {
        // Uses the same conversion as JclqMixBettingFragment.
        return MixSelectionHelper.toMixOption(playType, option);
    }

	protected void showPlayTypeDialog(View itemView) { 
		// Limits the dialog to the single play type from getPlayType(), which is Mix unless
		// overridden.
		showOptionDialog(itemView, new ISportsPlayType[]{getPlayType()});
	}
	

	/**
	 * 显示玩法选择dialog
	 *
	 * @param itemView 比赛项视图
	 * @param playTypes 指定要显示的玩法
	 */
	protected void showOptionDialog(View itemView, ISportsPlayType[] playTypes) {
		// The cache is cleaned before each dialog, even when the match lookup fails.
		CacheCleaner.clean();

		// The tag is unboxed, so it must be an Integer match id; a missing tag throws a
		// NullPointerException.
		int matchId = (int) itemView.getTag(JjBettingResources.Id.betting_sports_option_match_id_tags);
		SportsBettingSalesDataItem data = findMatchItem(matchId);
		// An unknown match shows an error message and no dialog.
		if (data == null) {
			showMessage(JjBettingResources.Strings.betting_sports_error_match_null);
			return;
		}
		
		DialogFragment dialog = MixOptionDialog.Builder.create(data, (MixSportsSelection)selection, playTypes).create();
		// This fragment is set as the dialog's target, so the dialog can reach it to report its
		// result.
		dialog.setTargetFragment(this, 0);
		// A detached fragment has no manager, and then the dialog is not shown.
		if (getFragmentManager() != null) {
			dialog.show(getFragmentManager(), MIX_OPTION_TAG);
		}
	}


	@Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Dialogs with any other tag go to the parent's handler.
        if (MIX_OPTION_TAG.equals(dialog.getTag())) {
            // Other events from this dialog are ignored, and the dialog stays open.
            if (MixOptionResult.class.isInstance(event)) {
                MixOptionResult result = (MixOptionResult) event;
                dialog.dismiss();
                // The field is replaced with the dialog's selection object, unlike
                // JclqMixBettingFragment, which resets the existing one. Any other holder of the
                // old object no longer sees the changes.
                selection = result.getSelection();
                // The option views are refreshed so they show the new selection.
                refreshOptions();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }
  
	
}
