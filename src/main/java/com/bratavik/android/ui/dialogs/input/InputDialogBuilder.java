/*
 * Packs an input dialog's settings into a private Bundle and merges it into the dialog's
 * arguments, where InputDialogFragment reads each value by the KEY_ constants. The shorter create
 * overloads fall through to the full one with plain text input and empty input allowed; the
 * shortest also passes no minimum height. The title becomes the base builder's message, and cancel
 * and OK buttons are added in that order.
 */
package com.bratavik.android.ui.dialogs.input;

import android.os.Bundle;
import android.text.InputType;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.InputDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;

/**
 * Builds an InputDialogFragment: {@code create(direction, title, ...)}, then {@code create()}
 * gives the dialog.
 */
public class InputDialogBuilder extends SlidingPopupDialogFragment.Builder<InputDialogBuilder, InputDialogFragment> {

    /**
     * Keys read back by InputDialogFragment; both sides must agree on each key's name and value
     * type.
     */
    public static final String KEY_INPUT_TYPE = "InputDialogBuilder_INPUT_TYPE";
    public static final String KEY_TEXT = "InputDialogBuilder_TEXT";
    public static final String KEY_HINT = "InputDialogBuilder_HINT";
    public static final String KEY_MAX_LENGTH = "InputDialogBuilder_MAX_LENGTH";
    public static final String KEY_ALLOW_EMPTY = "InputDialogBuilder_ALLOW_EMPTY";
    public static final String KEY_MIN_HEIGHT = "InputDialogBuilder_MIN_HEIGHT";

    /**
     * Filled by create before the builder is returned, and copied into the arguments by
     * putArguments.
     */
    private final Bundle options = new Bundle();

    public static InputDialogBuilder create(DirectionType direction, CharSequence title, String text, String hint, Integer maxLength) {
        return create(direction, title, text, hint, maxLength, null);
    }

    public static InputDialogBuilder create(DirectionType direction, CharSequence title, String text, String hint, Integer maxLength,
                                            Integer minHeight) {
        return create(direction, title, InputType.TYPE_CLASS_TEXT, text, hint, maxLength, true, minHeight);
    }

    /**
     * A dialog titled title whose field takes inputType, starts with text and shows hint, holds
     * at most maxLength characters (no limit when null), may be confirmed empty when allowEmpty is
     * not false, and is at least minHeight pixels high (when given).
     */
    public static InputDialogBuilder create(DirectionType direction, CharSequence title, int inputType, String text, String hint,
                                            Integer maxLength, Boolean allowEmpty, Integer minHeight) {
        InputDialogBuilder builder = new InputDialogBuilder(direction);
        builder.options.putInt(KEY_INPUT_TYPE, inputType);
        builder.options.putString(KEY_TEXT, text);
        builder.options.putString(KEY_HINT, hint);
        // Null is stored as 0, which the fragment reads as no limit. For example, null stores 0
        // and adds no filter, while 20 adds a 20-character filter.
        builder.options.putInt(KEY_MAX_LENGTH, maxLength == null ? 0 : maxLength);
        // Only an explicit false forbids empty input; both null and true store true.
        builder.options.putBoolean(KEY_ALLOW_EMPTY, allowEmpty == null || allowEmpty);
        // Null is stored as 0, which the fragment skips, leaving no minimum height.
        builder.options.putInt(KEY_MIN_HEIGHT, minHeight == null ? 0 : minHeight);
        builder.setMessage(title);
        builder.addCancelButton();
        builder.addOkButton();
        return builder;
    }

    private InputDialogBuilder(DirectionType direction) {
        super(direction);
    }

    @Override
    protected InputDialogBuilder self() {
        return this;
    }

    @Override
    protected Class getDialogClass() {
        return InputDialogFragment.class;
    }

    @Override
    protected void putArguments(Bundle args) {
        super.putArguments(args);
        // putAll runs after the base arguments, so any key present in both keeps this builder's
        // value.
        args.putAll(options);
    }
}
