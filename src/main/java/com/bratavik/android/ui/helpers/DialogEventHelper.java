package com.bratavik.android.ui.helpers;

import android.support.v4.app.DialogFragment;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;

/**
 * Handles the dialog events a screen needs no code for.
 */
public final class DialogEventHelper {

    /**
     * A dialog's cancel and dismiss events need no handling: they are taken here (true); every
     * other event is left to the screen (false).
     */
    public static boolean handleEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        return event instanceof BaseDialogFragment.CancelEvent || event instanceof BaseDialogFragment.DismissEvent;
    }

    private DialogEventHelper() {
    }
}
