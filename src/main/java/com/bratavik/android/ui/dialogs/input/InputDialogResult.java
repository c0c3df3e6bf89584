package com.bratavik.android.ui.dialogs.input;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;

/**
 * The text the user confirmed in an input dialog.
 */
public class InputDialogResult implements BaseDialogFragment.Event {

    private final String text;

    public InputDialogResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
