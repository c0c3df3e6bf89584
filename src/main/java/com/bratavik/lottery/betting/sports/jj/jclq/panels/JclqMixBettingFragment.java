/*
 * Base for Jclq confirm pages that hold a MixSportsSelection. Options become MixOption, and the
 * pass cap, sports contents and betting options are all built from that selection through
 * MixSelectionHelper. When a Normal pass mode is chosen, the unit count comes from
 * MixNormalPassUnitsCalculator. showOptionDialog finds the match from the id tagged on the row
 * view and opens MixOptionDialog with this fragment as its target. The dialog's result comes back
 * through onEvent, which resets the selection's contents and notifies the adapter. Every cast of
 * selection to MixSportsSelection requires the subclass to have set up a mix selection.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.widgets.dialogs.MixOptionDialog;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.utils.MixNormalPassUnitsCalculator;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog.MixOptionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞彩篮球混合过关基类.
 */
public abstract class JclqMixBettingFragment extends JclqBettingBase {
	/** 混合过关玩法选择对话框标识. */
	private static final String MIX_OPTION_TAG = "MIX_OPTION";
  

	@Override
	protected Option createOption(ISportsPlayType playType, ISportsOption option) {
		// Goes through toMixOption, so a subclass can override that hook to change how every
		// option is created.
		return toMixOption(playType, option);
	}

	@Override
	protected int getPassAmountMax() {
		// The cap is whatever MixSelectionHelper.findMinPassAmount returns for the selection and
		// the inherited playTypes field.
		return MixSelectionHelper.findMinPassAmount((MixSportsSelection)selection, playTypes);
	}
	
	@Override
	protected ArrayWrapper<SchemeCreateRequest.SportsContent> buildSportsContents() {  
		  // The flag is true only for the Single category. Calling equals on the constant keeps
		  // the test from failing when getBettingCategory() returns null.
		  return MixSelectionHelper.buildSportsContents((MixSportsSelection)selection, JclqBettingCategory.Single.equals(getBettingCategory()));
	}
	
	@Override 
	protected ArrayList<BettingOption> buildBettingOptions(int[] playTypes) {
		// Betting options are built only for the play types passed in, taken from the mix
		// selection.
		return MixSelectionHelper.toBettingOptions(playTypes, (MixSportsSelection)selection);
	}

	@Override
	protected ISportsPlayType getPlayType() {
		return JclqPlayType.Mix;
	}
  

	protected MixOption toMixOption(ISportsPlayType playType, ISportsOption option) {
        // createOption and JclqMixFragmentBase both go through this conversion.
        return MixSelectionHelper.toMixOption(playType, option);
    }

	@Override
	protected List<MixOption> getMixOptions(int matchId) { 
		// Gives the options chosen for the match in the order set by
		// MixSelectionHelper.sortedOptions.
		return MixSelectionHelper.sortedOptions(matchId, (MixSportsSelection)selection);
	}

	/**
	 * 显示玩法选择dialog
	 *
	 * @param itemView 比赛项视图
	 * @param playTypes 指定要显示的玩法
	 */
	protected void showOptionDialog(View itemView, ISportsPlayType[] playTypes) {
		// The cache is cleaned every time, even when the match lookup below fails.
		CacheCleaner.clean();

		// The cast unboxes the tag, so the row must carry an Integer match id under this key; a
		// missing tag throws a NullPointerException.
		int matchId = (int) itemView.getTag(JjBettingResources.Id.betting_sports_option_match_id_tags);
		SportsBettingSalesDataItem data = findMatchItem(matchId);
		// If the match cannot be found, a message is shown instead of the dialog.
		if (data == null) {
			showMessage(JjBettingResources.Strings.betting_sports_error_match_null);
			return;
		}
		
		DialogFragment dialog = MixOptionDialog.Builder.create(data, (MixSportsSelection)selection, playTypes).create();
		// This fragment is set as the dialog's target, so the dialog can reach it to report its
		// result.
		dialog.setTargetFragment(this, 0);
		// When there is no fragment manager, the dialog is not shown and nothing is reported.
		if (getFragmentManager() != null) {
			dialog.show(getFragmentManager(), MIX_OPTION_TAG);
		}
	}


	@Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Only dialogs tagged MIX_OPTION_TAG are handled here; all other dialogs go to the parent.
        if (MIX_OPTION_TAG.equals(dialog.getTag())) {
            // Other events from this dialog are ignored, and the dialog stays open.
            if (MixOptionResult.class.isInstance(event)) {
                MixOptionResult result = (MixOptionResult) event;
                // The result is copied into the existing selection object with reset rather than
                // by replacing the field, and then the adapter is told to redraw.
                dialog.dismiss();
                ((MixSportsSelection)selection).reset(result.getSelection());
                notifyAdapter();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }
	  
    @Override
    protected int countUnits() {
		// Normal pass counts units from the number of play types per match and the chosen pass
		// types. A null pass mode or any other category falls back to the parent's count.
		if (passModeSubject.get() != null && ((PassModeSelected) passModeSubject.get()).getCategory().equals(PassCategory.Normal)) {
			return MixNormalPassUnitsCalculator.calcUnits(MixSelectionHelper.countPlayTypes((MixSportsSelection)selection), ((PassModeSelected) passModeSubject.get()).getPassTypes());
 		} else {
			return super.countUnits();
		}
	}

	
}
