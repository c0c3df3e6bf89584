/*
 * Holds an action sheet's options and selected option and writes them into the dialog's arguments
 * under KEY_OPTIONS and KEY_SELECTED, where ActionSheetDialogFragment reads them back. The private
 * constructor makes create the only entry point, and create sets the title as the base builder's
 * message and adds a cancel button.
 */
package com.bratavik.android.ui.dialogs.actionsheet;

import android.os.Bundle;

import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.ActionSheetDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;

import java.util.ArrayList;

/**
 * Builds an ActionSheetDialogFragment: {@code create(direction, title, options, selected)}, then
 * {@code create()} gives the dialog.
 */
public class ActionSheetBuilder extends SlidingPopupDialogFragment.Builder<ActionSheetBuilder, ActionSheetDialogFragment> {

    /**
     * Argument keys shared with ActionSheetDialogFragment.readArguments; both sides must use the
     * same names.
     */
    public static final String KEY_OPTIONS = "ActionSheetBuilder_OPTIONS";
    public static final String KEY_SELECTED = "ActionSheetBuilder_SELECTED";

    private final ArrayList<KeyValueInfo> options;
    private final KeyValueInfo selected;

    /**
     * A sheet with the title (none when null), the options, the selected option checked (none when
     * null) and a cancel button.
     */
    public static ActionSheetBuilder create(DirectionType direction, CharSequence title, ArrayList<KeyValueInfo> options, KeyValueInfo selected) {
        ActionSheetBuilder builder = new ActionSheetBuilder(direction, options, selected);
        // The title travels as the base builder's message.
        builder.setMessage(title);
        builder.addCancelButton();
        return builder;
    }

    private ActionSheetBuilder(DirectionType direction, ArrayList<KeyValueInfo> options, KeyValueInfo selected) {
        super(direction);
        this.options = options;
        this.selected = selected;
    }

    @Override
    protected ActionSheetBuilder self() {
        return this;
    }

    @Override
    protected Class getDialogClass() {
        return ActionSheetDialogFragment.class;
    }

    @Override
    protected void putArguments(Bundle args) {
        super.putArguments(args);
        // Both values go in as Parcelables, so the fragment can read the list and the selection
        // back from its arguments.
        args.putParcelableArrayList(KEY_OPTIONS, options);
        args.putParcelable(KEY_SELECTED, selected);
    }
}
