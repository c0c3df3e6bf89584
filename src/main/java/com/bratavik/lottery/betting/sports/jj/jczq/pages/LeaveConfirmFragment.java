/*
 * Puts a confirmation step in front of finishing a bet. onBettingComplete shows a dialog warning
 * that leaving the page drops the current choices, and only the OK button on that dialog runs the
 * inherited completion. onEvent recognises that dialog by its fragment tag. Events from any other
 * dialog go to the parent handler unchanged. The betting category is fixed to Toto.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.support.v4.app.DialogFragment;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.mixoption.JczqMixOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

public class LeaveConfirmFragment extends JczqMixOption {

    /**
     * The same constant is used to show the dialog and to recognise its events in onEvent, so both
     * uses must keep matching.
     */
    private static final String TAG = "ProbabilityConfirmFragment_onFinish";

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }

    @Override
    public void onBettingComplete() {
        DialogFragment f = MessageDialog.ConfirmDialogBuilder.builder()
                .setMessage("离开此页面，您的选项将不再被保留")
                .addCancelButton()
                .addOkButton()
                .create();
        f.setTargetFragment(this, 0);
        // When the fragment has no fragment manager, no dialog appears, and the inherited
        // completion does not run either, because it is reached only from the OK path below.
        if (getFragmentManager() != null) {
            f.show(getFragmentManager(), TAG);
        }
    }

    @Override
    public void onEvent(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
        final String tag = dialogFragment.getTag();
        if (TAG.equals(tag)) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                final BaseDialogFragment.ButtonClickedEvent buttonClickedEvent = (BaseDialogFragment.ButtonClickedEvent) event;
                final int viewId = buttonClickedEvent.getButtonId();
                final int buttonPositive = BaseDialogFragment.OK_BUTTON_ID;

                // Only a button id equal to OK_BUTTON_ID continues. Any other button on this
                // dialog does nothing here.
                if (buttonPositive == viewId) {
                    // The dialog is dismissed before the parent's completion runs, so it is
                    // already closing when completion continues.
                    dialogFragment.dismiss();
                    super.onBettingComplete();
                }
            }
        } else {
            super.onEvent(dialogFragment, event);
        }
    }
}
